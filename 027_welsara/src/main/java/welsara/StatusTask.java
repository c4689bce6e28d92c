package welsara;

final class StatusTask implements Runnable {

	protected final transient CommandRouter router;
	protected final transient ServerConfig primary;
	protected final transient ServerConfig secondary;
	protected final transient ConfigManager config;
	protected final transient PluginContext plugin;
	protected final transient TaskScheduler scheduler;
	protected final transient CommandSender2 sender;

	private static final transient String[] encodedStrings = {"\u00b9\u0098\u00a7\u0095\u00ed\u00a6\u00d8\u00a2\u00d4\u0096\u00d2\u000e\u003f\u006b\u00ac\u00eb\u00d5", "\u00d7\u0049\u008f\u005e\u00f4\u0047\u006f\u00c1\u000f\u00e3\u005d\u00c6\u0021\u00d0\u005f\u008f\u00ec\u004d\u009d\u0020\u00de\u00d2\u00aa\u00ff\u008c\u00bb\u00fb\u00d5\u009d\u00ab"};

	private static final transient String[] stringCache = new String[2];
	protected static transient String tagA = "";
	protected static transient String tagB = "";

	// Decodes one entry of encodedStrings and caches the result.
	private static String decryptString(final int key, final int seed, final int offset) {
		var evenKey = key - offset | 0;
		var oddKey = seed - offset | 0;
		final var index = (evenKey ^ 0xFFFF8AF0) & 0xffff;
		if (stringCache[index] != null) {
			return stringCache[index];
		}
		final char[] chars = encodedStrings[index].toCharArray();
		final var selector = chars[0] & 0xff;
		int base;
		switch (selector) {
			case 0: {
				base = 92;
				break;
			}
			case 1: {
				base = 187;
				break;
			}
			case 2: {
				base = 65;
				break;
			}
			case 3: {
				base = 205;
				break;
			}
			case 4: {
				base = 34;
				break;
			}
			case 5: {
				base = 63;
				break;
			}
			case 6: {
				base = 104;
				break;
			}
			case 7: {
				base = 179;
				break;
			}
			case 8: {
				base = 248;
				break;
			}
			case 9: {
				base = 196;
				break;
			}
			case 10: {
				base = 228;
				break;
			}
			case 11: {
				base = 182;
				break;
			}
			case 12: {
				base = 126;
				break;
			}
			case 13: {
				base = 115;
				break;
			}
			case 14: {
				base = 217;
				break;
			}
			case 15: {
				base = 201;
				break;
			}
			case 16: {
				base = 222;
				break;
			}
			case 17: {
				base = 107;
				break;
			}
			case 18: {
				base = 143;
				break;
			}
			case 19: {
				base = 247;
				break;
			}
			case 20: {
				base = 198;
				break;
			}
			case 21: {
				base = 87;
				break;
			}
			case 22: {
				base = 249;
				break;
			}
			case 23: {
				base = 120;
				break;
			}
			case 24: {
				base = 61;
				break;
			}
			case 25: {
				base = 19;
				break;
			}
			case 26: {
				base = 89;
				break;
			}
			case 27: {
				base = 50;
				break;
			}
			case 28: {
				base = 96;
				break;
			}
			case 29: {
				base = 108;
				break;
			}
			case 30: {
				base = 0;
				break;
			}
			case 31: {
				base = 55;
				break;
			}
			case 32: {
				base = 148;
				break;
			}
			case 33: {
				base = 244;
				break;
			}
			case 34: {
				base = 14;
				break;
			}
			case 35: {
				base = 131;
				break;
			}
			case 36: {
				base = 99;
				break;
			}
			case 37: {
				base = 139;
				break;
			}
			case 38: {
				base = 12;
				break;
			}
			case 39: {
				base = 194;
				break;
			}
			case 40: {
				base = 233;
				break;
			}
			case 41: {
				base = 33;
				break;
			}
			case 42: {
				base = 43;
				break;
			}
			case 43: {
				base = 68;
				break;
			}
			case 44: {
				base = 185;
				break;
			}
			case 45: {
				base = 197;
				break;
			}
			case 46: {
				base = 245;
				break;
			}
			case 47: {
				base = 130;
				break;
			}
			case 48: {
				base = 84;
				break;
			}
			case 49: {
				base = 202;
				break;
			}
			case 50: {
				base = 80;
				break;
			}
			case 51: {
				base = 78;
				break;
			}
			case 52: {
				base = 13;
				break;
			}
			case 53: {
				base = 199;
				break;
			}
			case 54: {
				base = 128;
				break;
			}
			case 55: {
				base = 51;
				break;
			}
			case 56: {
				base = 147;
				break;
			}
			case 57: {
				base = 5;
				break;
			}
			case 58: {
				base = 253;
				break;
			}
			case 59: {
				base = 7;
				break;
			}
			case 60: {
				base = 221;
				break;
			}
			case 61: {
				base = 154;
				break;
			}
			case 62: {
				base = 200;
				break;
			}
			case 63: {
				base = 112;
				break;
			}
			case 64: {
				base = 229;
				break;
			}
			case 65: {
				base = 59;
				break;
			}
			case 66: {
				base = 32;
				break;
			}
			case 67: {
				base = 94;
				break;
			}
			case 68: {
				base = 174;
				break;
			}
			case 69: {
				base = 106;
				break;
			}
			case 70: {
				base = 246;
				break;
			}
			case 71: {
				base = 129;
				break;
			}
			case 72: {
				base = 8;
				break;
			}
			case 73: {
				base = 70;
				break;
			}
			case 74: {
				base = 31;
				break;
			}
			case 75: {
				base = 175;
				break;
			}
			case 76: {
				base = 193;
				break;
			}
			case 77: {
				base = 25;
				break;
			}
			case 78: {
				base = 46;
				break;
			}
			case 79: {
				base = 236;
				break;
			}
			case 80: {
				base = 38;
				break;
			}
			case 81: {
				base = 184;
				break;
			}
			case 82: {
				base = 75;
				break;
			}
			case 83: {
				base = 220;
				break;
			}
			case 84: {
				base = 158;
				break;
			}
			case 85: {
				base = 124;
				break;
			}
			case 86: {
				base = 134;
				break;
			}
			case 87: {
				base = 213;
				break;
			}
			case 88: {
				base = 190;
				break;
			}
			case 89: {
				base = 118;
				break;
			}
			case 90: {
				base = 169;
				break;
			}
			case 91: {
				base = 73;
				break;
			}
			case 92: {
				base = 208;
				break;
			}
			case 93: {
				base = 47;
				break;
			}
			case 94: {
				base = 189;
				break;
			}
			case 95: {
				base = 146;
				break;
			}
			case 96: {
				base = 45;
				break;
			}
			case 97: {
				base = 111;
				break;
			}
			case 98: {
				base = 192;
				break;
			}
			case 99: {
				base = 180;
				break;
			}
			case 100: {
				base = 255;
				break;
			}
			case 101: {
				base = 119;
				break;
			}
			case 102: {
				base = 243;
				break;
			}
			case 103: {
				base = 57;
				break;
			}
			case 104: {
				base = 114;
				break;
			}
			case 105: {
				base = 140;
				break;
			}
			case 106: {
				base = 21;
				break;
			}
			case 107: {
				base = 88;
				break;
			}
			case 108: {
				base = 97;
				break;
			}
			case 109: {
				base = 58;
				break;
			}
			case 110: {
				base = 76;
				break;
			}
			case 111: {
				base = 18;
				break;
			}
			case 112: {
				base = 90;
				break;
			}
			case 113: {
				base = 172;
				break;
			}
			case 114: {
				base = 41;
				break;
			}
			case 115: {
				base = 177;
				break;
			}
			case 116: {
				base = 113;
				break;
			}
			case 117: {
				base = 28;
				break;
			}
			case 118: {
				base = 3;
				break;
			}
			case 119: {
				base = 77;
				break;
			}
			case 120: {
				base = 141;
				break;
			}
			case 121: {
				base = 116;
				break;
			}
			case 122: {
				base = 183;
				break;
			}
			case 123: {
				base = 35;
				break;
			}
			case 124: {
				base = 235;
				break;
			}
			case 125: {
				base = 74;
				break;
			}
			case 126: {
				base = 123;
				break;
			}
			case 127: {
				base = 135;
				break;
			}
			case 128: {
				base = 82;
				break;
			}
			case 129: {
				base = 86;
				break;
			}
			case 130: {
				base = 95;
				break;
			}
			case 131: {
				base = 242;
				break;
			}
			case 132: {
				base = 39;
				break;
			}
			case 133: {
				base = 159;
				break;
			}
			case 134: {
				base = 42;
				break;
			}
			case 135: {
				base = 149;
				break;
			}
			case 136: {
				base = 224;
				break;
			}
			case 137: {
				base = 214;
				break;
			}
			case 138: {
				base = 136;
				break;
			}
			case 139: {
				base = 2;
				break;
			}
			case 140: {
				base = 44;
				break;
			}
			case 141: {
				base = 9;
				break;
			}
			case 142: {
				base = 36;
				break;
			}
			case 143: {
				base = 239;
				break;
			}
			case 144: {
				base = 10;
				break;
			}
			case 145: {
				base = 62;
				break;
			}
			case 146: {
				base = 37;
				break;
			}
			case 147: {
				base = 122;
				break;
			}
			case 148: {
				base = 151;
				break;
			}
			case 149: {
				base = 17;
				break;
			}
			case 150: {
				base = 252;
				break;
			}
			case 151: {
				base = 117;
				break;
			}
			case 152: {
				base = 15;
				break;
			}
			case 153: {
				base = 186;
				break;
			}
			case 154: {
				base = 223;
				break;
			}
			case 155: {
				base = 216;
				break;
			}
			case 156: {
				base = 238;
				break;
			}
			case 157: {
				base = 170;
				break;
			}
			case 158: {
				base = 144;
				break;
			}
			case 159: {
				base = 27;
				break;
			}
			case 160: {
				base = 29;
				break;
			}
			case 161: {
				base = 83;
				break;
			}
			case 162: {
				base = 110;
				break;
			}
			case 163: {
				base = 56;
				break;
			}
			case 164: {
				base = 142;
				break;
			}
			case 165: {
				base = 168;
				break;
			}
			case 166: {
				base = 178;
				break;
			}
			case 167: {
				base = 157;
				break;
			}
			case 168: {
				base = 225;
				break;
			}
			case 169: {
				base = 231;
				break;
			}
			case 170: {
				base = 207;
				break;
			}
			case 171: {
				base = 102;
				break;
			}
			case 172: {
				base = 26;
				break;
			}
			case 173: {
				base = 195;
				break;
			}
			case 174: {
				base = 165;
				break;
			}
			case 175: {
				base = 212;
				break;
			}
			case 176: {
				base = 72;
				break;
			}
			case 177: {
				base = 215;
				break;
			}
			case 178: {
				base = 162;
				break;
			}
			case 179: {
				base = 204;
				break;
			}
			case 180: {
				base = 85;
				break;
			}
			case 181: {
				base = 209;
				break;
			}
			case 182: {
				base = 210;
				break;
			}
			case 183: {
				base = 16;
				break;
			}
			case 184: {
				base = 49;
				break;
			}
			case 185: {
				base = 171;
				break;
			}
			case 186: {
				base = 125;
				break;
			}
			case 187: {
				base = 103;
				break;
			}
			case 188: {
				base = 206;
				break;
			}
			case 189: {
				base = 60;
				break;
			}
			case 190: {
				base = 188;
				break;
			}
			case 191: {
				base = 52;
				break;
			}
			case 192: {
				base = 109;
				break;
			}
			case 193: {
				base = 71;
				break;
			}
			case 194: {
				base = 30;
				break;
			}
			case 195: {
				base = 173;
				break;
			}
			case 196: {
				base = 81;
				break;
			}
			case 197: {
				base = 156;
				break;
			}
			case 198: {
				base = 54;
				break;
			}
			case 199: {
				base = 48;
				break;
			}
			case 200: {
				base = 53;
				break;
			}
			case 201: {
				base = 133;
				break;
			}
			case 202: {
				base = 234;
				break;
			}
			case 203: {
				base = 24;
				break;
			}
			case 204: {
				base = 191;
				break;
			}
			case 205: {
				base = 145;
				break;
			}
			case 206: {
				base = 237;
				break;
			}
			case 207: {
				base = 137;
				break;
			}
			case 208: {
				base = 121;
				break;
			}
			case 209: {
				base = 66;
				break;
			}
			case 210: {
				base = 127;
				break;
			}
			case 211: {
				base = 155;
				break;
			}
			case 212: {
				base = 93;
				break;
			}
			case 213: {
				base = 67;
				break;
			}
			case 214: {
				base = 150;
				break;
			}
			case 215: {
				base = 40;
				break;
			}
			case 216: {
				base = 153;
				break;
			}
			case 217: {
				base = 241;
				break;
			}
			case 218: {
				base = 79;
				break;
			}
			case 219: {
				base = 132;
				break;
			}
			case 220: {
				base = 23;
				break;
			}
			case 221: {
				base = 64;
				break;
			}
			case 222: {
				base = 91;
				break;
			}
			case 223: {
				base = 6;
				break;
			}
			case 224: {
				base = 138;
				break;
			}
			case 225: {
				base = 254;
				break;
			}
			case 226: {
				base = 22;
				break;
			}
			case 227: {
				base = 69;
				break;
			}
			case 228: {
				base = 4;
				break;
			}
			case 229: {
				base = 227;
				break;
			}
			case 230: {
				base = 176;
				break;
			}
			case 231: {
				base = 105;
				break;
			}
			case 232: {
				base = 152;
				break;
			}
			case 233: {
				base = 230;
				break;
			}
			case 234: {
				base = 240;
				break;
			}
			case 235: {
				base = 164;
				break;
			}
			case 236: {
				base = 166;
				break;
			}
			case 237: {
				base = 218;
				break;
			}
			case 238: {
				base = 251;
				break;
			}
			case 239: {
				base = 20;
				break;
			}
			case 240: {
				base = 219;
				break;
			}
			case 241: {
				base = 167;
				break;
			}
			case 242: {
				base = 101;
				break;
			}
			case 243: {
				base = 203;
				break;
			}
			case 244: {
				base = 98;
				break;
			}
			case 245: {
				base = 250;
				break;
			}
			case 246: {
				base = 160;
				break;
			}
			case 247: {
				base = 211;
				break;
			}
			case 248: {
				base = 226;
				break;
			}
			case 249: {
				base = 181;
				break;
			}
			case 250: {
				base = 11;
				break;
			}
			case 251: {
				base = 1;
				break;
			}
			case 252: {
				base = 232;
				break;
			}
			case 253: {
				base = 161;
				break;
			}
			case 254: {
				base = 163;
				break;
			}
			default: {
				base = 100;
				break;
			}
		}
		final var shift = base;
		evenKey = (oddKey & 0xFF) - shift;
		if (evenKey < 0) {
			evenKey += 256;
		}
		oddKey = ((oddKey & 0xFFFF) >>> 8) - shift;
		if (oddKey < 0) {
			oddKey += 256;
		}
		for (var pos = 0; pos < chars.length; ++pos) {
			if (pos % 2 == 0) {
				chars[pos] ^= (char) evenKey;
				evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xFF;
			}
			else {
				chars[pos] ^= (char) oddKey;
				oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xFF;
			}
		}
		return stringCache[index] = (new String(chars)).intern();
	}

	StatusTask(final CommandRouter router, final ServerConfig primary, final ServerConfig secondary,
					   final ConfigManager config, final PluginContext plugin,
					   final TaskScheduler scheduler, final CommandSender2 sender) {
		this.router = router;
		this.primary = primary;
		this.secondary = secondary;
		this.config = config;
		this.plugin = plugin;
		this.scheduler = scheduler;
		this.sender = sender;
	}

	@Override
	public final void run() {
		final String[] keys = StringDecoder.getKeys();
		try {
			if (keys == null) {
				if (this.primary == this.secondary) {
					this.config.setConfig(new ServerConfig(this.plugin, this.plugin.getConfigStore()));
					this.config.setMessages(new StatusMessage(this.plugin).load());
					this.config.log(decryptString(-30117, -13717, -149));
				}
				this.scheduler.stop();
				this.scheduler.start();
			}
			final BanManager session = this.scheduler.open();
			try {
				if (keys == null) {
					if (session.isClosed()) {
						Messages2.handler.setValue(this.sender, Messages.connectionClosed);
					} else {
						final ResourceLoader2 result = this.config.getStorage().test();
						if (this.config.isDebug()) {
							this.config.debug(decryptString(-30089, 27371, -122) + result);
						}
						if (result != null && result.getError() != null) {
							result.getError().printStackTrace();
						}
						if (result != null && result.getError() == null) {
							Messages2.handler.setValue(this.sender, Messages.connectionOk);
						} else {
							Messages2.handler.setValue(this.sender, Messages.connectionFailed.format(Messages.seeConsole));
						}
					}
				}
			} finally {
				if (session != null || keys != null) {
					session.close();
				}
			}
		} catch (final Exception cause) {
			this.scheduler.handleError(cause);
		}
	}
}
