package welsara;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

final class SqlEntryLoader extends SqlStorage
{
    private static final transient String[] encryptedStrings;
    private static final transient String[] decryptedStrings;
    protected static transient String marker = "";
    protected static transient String secondMarker = "";

    // Unpacks the encrypted string table
    static
    {
        // Spins while the simple class name does not have the expected length
        while (SqlEntryLoader.class.getSimpleName().length() + 622 != 624) {}
        String[] table = new String[9];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0006';
        int pos = -1;
        unpack: while (true) {
            int seed = 69;
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int modeCopy = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int key = seed;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int keyCopy = key;
                        limit = limitCopy;
                        if (limitCopy <= index) {
                            String decoded = new String(buffer);
                            int limitSnapshot = limit;
                            switch (currentMode) {
                                case 0:
                                    {
                                        table[count++] = decoded;
                                        if ((pos += chunkLength) < packedLength) {
                                            chunkLength = packed.charAt(pos);
                                            break;
                                        }
                                        encryptedStrings = table;
                                        decryptedStrings = new String[9];
                                        Object leftover = null;
                                        while (SqlEntryLoader.class.getName().charAt(3) != 'e') {}
                                        break unpack;
                                    }
                                default:
                                    table[count++] = decoded;
                                    if ((pos += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(pos);
                                        continue unpack;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\n';
                                    pos = -1;
                                    break;
                            }
                            seed = 55;
                            pos++;
                            chunk = packed.substring(pos, pos + chunkLength);
                            mode = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int keyValue = key;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char[] out = target;
                        int slot = position;
                        int mixKey = keyValue;
                        char original = target[position];
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 7;
                                break;
                            case 1:
                                salt = 71;
                                break;
                            case 2:
                                salt = 90;
                                break;
                            case 3:
                                salt = 38;
                                break;
                            case 4:
                                salt = 100;
                                break;
                            case 5:
                                salt = 1;
                                break;
                            default:
                                salt = 90;
                                break;
                        }
                        out[slot] = (char) (original ^ (mixKey ^ salt));
                        index++;
                        if (key != 0) {
                            pending = 1;
                            break;
                        }
                        keyValue = key;
                        target = buffer;
                        position = key;
                    }
                }
            }
        }
    }
    
    public SqlEntryLoader(final PluginContext pluginContext) {
        super(pluginContext, decrypt(-17801, -7591, -20));
    }
    
    @Override
    public final void load(final BanManager manager, final Connection connection, final boolean flag) {
        try {
            int[] guard = SqlStorage.flowState();
            PreparedStatement query = connection.prepareStatement(decrypt(-18179, -24078, -395));
            int[] guardCopy = guard;
            AutoCloseable queryResource = query;
            int queryDepth = 0;
            Throwable queryError = null;
            done: {
                Throwable failure;
                closeQuery: {
                    Throwable queryBodyFailure;
                    queryBodyFailed: {
                        Throwable executeFailure;
                        executeFailed: {
                            AutoCloseable rowsResource;
                            Throwable rowsError;
                            Throwable rowsFailure;
                            closeRows: {
                                Throwable rowsBodyFailure;
                                rowsBodyFailed: {
                                    AutoCloseable lookupResource;
                                    Throwable lookupError;
                                    Throwable lookupFailure;
                                    closeLookup: {
                                        Throwable lookupBodyFailure;
                                        lookupBodyFailed: {
                                            Throwable nextFailure;
                                            nextFailed: {
                                                Throwable matchFailure;
                                                matchFailed: {
                                                    Throwable matchOuterFailure;
                                                    matchOuterFailed: {
                                                        Throwable nullCheckFailure;
                                                        nullCheckFailed: {
                                                            Throwable guardCheckFailure;
                                                            guardCheckFailed: {
                                                                try {
                                                                    try {
                                                                        PreparedStatement openedQuery = (PreparedStatement) queryResource;
                                                                        int queryBodyDepth = 0;
                                                                        queryFinished: {
                                                                            try {
                                                                                if (guardCopy == null || !query.execute()) {
                                                                                    break queryFinished;
                                                                                }
                                                                            } catch (Throwable caught) {
                                                                                executeFailure = caught;
                                                                                break executeFailed;
                                                                            }
                                                                            ResultSet rows = query.getResultSet();
                                                                            rowsResource = rows;
                                                                            int rowsDepth = 0;
                                                                            rowsError = null;
                                                                            try {
                                                                                try {
                                                                                    ResultSet openedRows = (ResultSet) rowsResource;
                                                                                    int rowsBodyDepth = 0;
                                                                                    while (rows.next()) {
                                                                                        PreparedStatement lookup = connection.prepareStatement(decrypt(-17992,
                                                                                                30355, -209));
                                                                                        lookupResource = lookup;
                                                                                        int lookupDepth = 0;
                                                                                        lookupError = null;
                                                                                        try {
                                                                                            try {
                                                                                                PreparedStatement openedLookup = (PreparedStatement) lookupResource;
                                                                                                int lookupBodyDepth = 0;
                                                                                                lookup.setInt(1,
                                                                                                        rows.getInt(decrypt(-18182, 22342, -405)));
                                                                                                lookup.execute();
                                                                                                ResultSet lookupRows = lookup.getResultSet();
                                                                                                lookupHandled: {
                                                                                                    try {
                                                                                                        if (guardCopy == null) {
                                                                                                            break queryFinished;
                                                                                                        }
                                                                                                        try {
                                                                                                            if (guardCopy == null || lookupRows == null) {
                                                                                                                break lookupHandled;
                                                                                                            }
                                                                                                        } catch (Throwable caught) {
                                                                                                            nullCheckFailure = caught;
                                                                                                            break nullCheckFailed;
                                                                                                        }
                                                                                                    } catch (Throwable caught) {
                                                                                                        guardCheckFailure = caught;
                                                                                                        break guardCheckFailed;
                                                                                                    }
                                                                                                    ResultSet match;
                                                                                                    try {
                                                                                                        try {
                                                                                                            match = lookupRows;
                                                                                                            if (guardCopy != null) {
                                                                                                                try {
                                                                                                                    if (!match.next()) {
                                                                                                                        break lookupHandled;
                                                                                                                    }
                                                                                                                    match = lookupRows;
                                                                                                                } catch (Throwable caught) {
                                                                                                                    nextFailure = caught;
                                                                                                                    break nextFailed;
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (Throwable caught) {
                                                                                                            matchFailure = caught;
                                                                                                            break matchFailed;
                                                                                                        }
                                                                                                    } catch (Throwable caught) {
                                                                                                        matchOuterFailure = caught;
                                                                                                        break matchOuterFailed;
                                                                                                    }
                                                                                                    String lookupValue = match.getString(decrypt(-18288, -30124,
                                                                                                            -498));
                                                                                                    String rowValue = rows.getString(decrypt(-18230,
                                                                                                            7564, -448));
                                                                                                    long firstTime = rows.getTimestamp(decrypt(-17836, 27111, -57))
                                                                                                            .getTime();
                                                                                                    long secondTime = rows.getTimestamp(decrypt(-18040, 29811, -262))
                                                                                                            .getTime();
                                                                                                    importEntry(manager, importedCount(), lookupValue, rowValue, firstTime, secondTime,
                                                                                                            decrypt(-18245, 25532, -465));
                                                                                                }
                                                                                                TextHolder completion = TextHolder.INSTANCE;
                                                                                            } catch (Throwable caught) {
                                                                                                lookupBodyFailure = caught;
                                                                                                break lookupBodyFailed;
                                                                                            }
                                                                                        } catch (Throwable caught) {
                                                                                            lookupFailure = caught;
                                                                                            break closeLookup;
                                                                                        }
                                                                                        ResourceCloser.closeFinally(lookupResource, lookupError);
                                                                                        if (guardCopy == null) {
                                                                                            break;
                                                                                        }
                                                                                    }
                                                                                    TextHolder completion = TextHolder.INSTANCE;
                                                                                } catch (Throwable caught) {
                                                                                    rowsBodyFailure = caught;
                                                                                    break rowsBodyFailed;
                                                                                }
                                                                            } catch (Throwable caught) {
                                                                                rowsFailure = caught;
                                                                                break closeRows;
                                                                            }
                                                                            ResourceCloser.closeFinally(rowsResource, rowsError);
                                                                        }
                                                                        TextHolder completion = TextHolder.INSTANCE;
                                                                        break done;
                                                                    } catch (Throwable caught) {
                                                                        queryBodyFailure = caught;
                                                                        break queryBodyFailed;
                                                                    }
                                                                } catch (Throwable caught) {
                                                                    failure = caught;
                                                                    break closeQuery;
                                                                }
                                                            }
                                                            ExceptionHook.onCaught();
                                                            try {
                                                                try {
                                                                    try {
                                                                        try {
                                                                            try {
                                                                                try {
                                                                                    try {
                                                                                        throw barelyAFunction(guardCheckFailure);
                                                                                    } catch (Throwable caught) {
                                                                                        nullCheckFailure = caught;
                                                                                    }
                                                                                } catch (Throwable caught) {
                                                                                    lookupBodyFailure = caught;
                                                                                    break lookupBodyFailed;
                                                                                }
                                                                            } catch (Throwable caught) {
                                                                                lookupFailure = caught;
                                                                                break closeLookup;
                                                                            }
                                                                        } catch (Throwable caught) {
                                                                            rowsBodyFailure = caught;
                                                                            break rowsBodyFailed;
                                                                        }
                                                                    } catch (Throwable caught) {
                                                                        rowsFailure = caught;
                                                                        break closeRows;
                                                                    }
                                                                } catch (Throwable caught) {
                                                                    queryBodyFailure = caught;
                                                                    break queryBodyFailed;
                                                                }
                                                            } catch (Throwable caught) {
                                                                failure = caught;
                                                                break closeQuery;
                                                            }
                                                        }
                                                        ExceptionHook.onCaught();
                                                        try {
                                                            try {
                                                                try {
                                                                    try {
                                                                        try {
                                                                            try {
                                                                                try {
                                                                                    throw barelyAFunction(nullCheckFailure);
                                                                                } catch (Throwable caught) {
                                                                                    matchOuterFailure = caught;
                                                                                }
                                                                            } catch (Throwable caught) {
                                                                                lookupBodyFailure = caught;
                                                                                break lookupBodyFailed;
                                                                            }
                                                                        } catch (Throwable caught) {
                                                                            lookupFailure = caught;
                                                                            break closeLookup;
                                                                        }
                                                                    } catch (Throwable caught) {
                                                                        rowsBodyFailure = caught;
                                                                        break rowsBodyFailed;
                                                                    }
                                                                } catch (Throwable caught) {
                                                                    rowsFailure = caught;
                                                                    break closeRows;
                                                                }
                                                            } catch (Throwable caught) {
                                                                queryBodyFailure = caught;
                                                                break queryBodyFailed;
                                                            }
                                                        } catch (Throwable caught) {
                                                            failure = caught;
                                                            break closeQuery;
                                                        }
                                                    }
                                                    ExceptionHook.onCaught();
                                                    try {
                                                        try {
                                                            try {
                                                                try {
                                                                    try {
                                                                        try {
                                                                            try {
                                                                                throw barelyAFunction(matchOuterFailure);
                                                                            } catch (Throwable caught) {
                                                                                matchFailure = caught;
                                                                            }
                                                                        } catch (Throwable caught) {
                                                                            lookupBodyFailure = caught;
                                                                            break lookupBodyFailed;
                                                                        }
                                                                    } catch (Throwable caught) {
                                                                        lookupFailure = caught;
                                                                        break closeLookup;
                                                                    }
                                                                } catch (Throwable caught) {
                                                                    rowsBodyFailure = caught;
                                                                    break rowsBodyFailed;
                                                                }
                                                            } catch (Throwable caught) {
                                                                rowsFailure = caught;
                                                                break closeRows;
                                                            }
                                                        } catch (Throwable caught) {
                                                            queryBodyFailure = caught;
                                                            break queryBodyFailed;
                                                        }
                                                    } catch (Throwable caught) {
                                                        failure = caught;
                                                        break closeQuery;
                                                    }
                                                }
                                                ExceptionHook.onCaught();
                                                try {
                                                    try {
                                                        try {
                                                            try {
                                                                try {
                                                                    try {
                                                                        try {
                                                                            throw barelyAFunction(matchFailure);
                                                                        } catch (Throwable caught) {
                                                                            nextFailure = caught;
                                                                        }
                                                                    } catch (Throwable caught) {
                                                                        lookupBodyFailure = caught;
                                                                        break lookupBodyFailed;
                                                                    }
                                                                } catch (Throwable caught) {
                                                                    lookupFailure = caught;
                                                                    break closeLookup;
                                                                }
                                                            } catch (Throwable caught) {
                                                                rowsBodyFailure = caught;
                                                                break rowsBodyFailed;
                                                            }
                                                        } catch (Throwable caught) {
                                                            rowsFailure = caught;
                                                            break closeRows;
                                                        }
                                                    } catch (Throwable caught) {
                                                        queryBodyFailure = caught;
                                                        break queryBodyFailed;
                                                    }
                                                } catch (Throwable caught) {
                                                    failure = caught;
                                                    break closeQuery;
                                                }
                                            }
                                            ExceptionHook.onCaught();
                                            try {
                                                try {
                                                    try {
                                                        try {
                                                            try {
                                                                try {
                                                                    throw barelyAFunction(nextFailure);
                                                                } catch (Throwable caught) {
                                                                    lookupBodyFailure = caught;
                                                                }
                                                            } catch (Throwable caught) {
                                                                lookupFailure = caught;
                                                                break closeLookup;
                                                            }
                                                        } catch (Throwable caught) {
                                                            rowsBodyFailure = caught;
                                                            break rowsBodyFailed;
                                                        }
                                                    } catch (Throwable caught) {
                                                        rowsFailure = caught;
                                                        break closeRows;
                                                    }
                                                } catch (Throwable caught) {
                                                    queryBodyFailure = caught;
                                                    break queryBodyFailed;
                                                }
                                            } catch (Throwable caught) {
                                                failure = caught;
                                                break closeQuery;
                                            }
                                        }
                                        ExceptionHook.onCaught();
                                        try {
                                            try {
                                                try {
                                                    try {
                                                        try {
                                                            Throwable rethrown = lookupBodyFailure;
                                                            lookupError = rethrown;
                                                            throw rethrown;
                                                        } catch (Throwable caught) {
                                                            lookupFailure = caught;
                                                        }
                                                    } catch (Throwable caught) {
                                                        rowsBodyFailure = caught;
                                                        break rowsBodyFailed;
                                                    }
                                                } catch (Throwable caught) {
                                                    rowsFailure = caught;
                                                    break closeRows;
                                                }
                                            } catch (Throwable caught) {
                                                queryBodyFailure = caught;
                                                break queryBodyFailed;
                                            }
                                        } catch (Throwable caught) {
                                            failure = caught;
                                            break closeQuery;
                                        }
                                    }
                                    try {
                                        try {
                                            try {
                                                try {
                                                    ResourceCloser.closeFinally(lookupResource, lookupError);
                                                    throw lookupFailure;
                                                } catch (Throwable caught) {
                                                    rowsBodyFailure = caught;
                                                }
                                            } catch (Throwable caught) {
                                                rowsFailure = caught;
                                                break closeRows;
                                            }
                                        } catch (Throwable caught) {
                                            queryBodyFailure = caught;
                                            break queryBodyFailed;
                                        }
                                    } catch (Throwable caught) {
                                        failure = caught;
                                        break closeQuery;
                                    }
                                }
                                ExceptionHook.onCaught();
                                try {
                                    try {
                                        try {
                                            Throwable rethrown = rowsBodyFailure;
                                            rowsError = rethrown;
                                            throw rethrown;
                                        } catch (Throwable caught) {
                                            rowsFailure = caught;
                                        }
                                    } catch (Throwable caught) {
                                        queryBodyFailure = caught;
                                        break queryBodyFailed;
                                    }
                                } catch (Throwable caught) {
                                    failure = caught;
                                    break closeQuery;
                                }
                            }
                            try {
                                try {
                                    ResourceCloser.closeFinally(rowsResource, rowsError);
                                    throw rowsFailure;
                                } catch (Throwable caught) {
                                    queryBodyFailure = caught;
                                    break queryBodyFailed;
                                }
                            } catch (Throwable caught) {
                                failure = caught;
                                break closeQuery;
                            }
                        }
                        ExceptionHook.onCaught();
                        try {
                            try {
                                throw barelyAFunction(executeFailure);
                            } catch (Throwable caught) {
                                queryBodyFailure = caught;
                            }
                        } catch (Throwable caught) {
                            failure = caught;
                            break closeQuery;
                        }
                    }
                    ExceptionHook.onCaught();
                    try {
                        Throwable rethrown = queryBodyFailure;
                        queryError = rethrown;
                        throw rethrown;
                    } catch (Throwable caught) {
                        failure = caught;
                    }
                }
                ResourceCloser.closeFinally(queryResource, queryError);
                throw failure;
            }
            ResourceCloser.closeFinally(queryResource, queryError);
        }
        catch (Throwable thrown) {
            throw sneakyThrow0(thrown);
        }
    }
    
    private static final Throwable barelyAFunction(final Throwable t) {
        return t;
    }
    
    // Decrypts the table entry selected by the first and third argument and caches it
    private static final String decrypt(final int id, final int keyBits, final int offset) {
        int shifted = id - offset;
        int keyShifted = keyBits - offset;
        int slot = (shifted ^ 0xffffba8a) & 0xffff;
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int mix;
            switch (chars[0] & 0xff) {
                case 0: mix = 87; break;
                case 1: mix = 41; break;
                case 2: mix = 189; break;
                case 3: mix = 11; break;
                case 4: mix = 61; break;
                case 5: mix = 35; break;
                case 6: mix = 83; break;
                case 7: mix = 48; break;
                case 8: mix = 206; break;
                case 9: mix = 247; break;
                case 10: mix = 44; break;
                case 11: mix = 209; break;
                case 12: mix = 108; break;
                case 13: mix = 9; break;
                case 14: mix = 179; break;
                case 15: mix = 208; break;
                case 16: mix = 29; break;
                case 17: mix = 99; break;
                case 18: mix = 188; break;
                case 19: mix = 96; break;
                case 20: mix = 78; break;
                case 21: mix = 232; break;
                case 22: mix = 174; break;
                case 23: mix = 131; break;
                case 24: mix = 25; break;
                case 25: mix = 213; break;
                case 26: mix = 234; break;
                case 27: mix = 98; break;
                case 28: mix = 58; break;
                case 29: mix = 231; break;
                case 30: mix = 38; break;
                case 31: mix = 3; break;
                case 32: mix = 69; break;
                case 33: mix = 54; break;
                case 34: mix = 220; break;
                case 35: mix = 105; break;
                case 36: mix = 20; break;
                case 37: mix = 171; break;
                case 38: mix = 169; break;
                case 39: mix = 140; break;
                case 40: mix = 148; break;
                case 41: mix = 62; break;
                case 42: mix = 162; break;
                case 43: mix = 4; break;
                case 44: mix = 6; break;
                case 45: mix = 17; break;
                case 46: mix = 23; break;
                case 47: mix = 126; break;
                case 48: mix = 241; break;
                case 49: mix = 27; break;
                case 50: mix = 230; break;
                case 51: mix = 142; break;
                case 52: mix = 16; break;
                case 53: mix = 185; break;
                case 54: mix = 100; break;
                case 55: mix = 237; break;
                case 56: mix = 101; break;
                case 57: mix = 205; break;
                case 58: mix = 42; break;
                case 59: mix = 93; break;
                case 60: mix = 255; break;
                case 61: mix = 154; break;
                case 62: mix = 60; break;
                case 63: mix = 71; break;
                case 64: mix = 236; break;
                case 65: mix = 212; break;
                case 66: mix = 81; break;
                case 67: mix = 33; break;
                case 68: mix = 73; break;
                case 69: mix = 8; break;
                case 70: mix = 252; break;
                case 71: mix = 116; break;
                case 72: mix = 64; break;
                case 73: mix = 184; break;
                case 74: mix = 157; break;
                case 75: mix = 160; break;
                case 76: mix = 30; break;
                case 77: mix = 177; break;
                case 78: mix = 132; break;
                case 79: mix = 200; break;
                case 80: mix = 94; break;
                case 81: mix = 18; break;
                case 82: mix = 221; break;
                case 83: mix = 46; break;
                case 84: mix = 68; break;
                case 85: mix = 143; break;
                case 86: mix = 97; break;
                case 87: mix = 5; break;
                case 88: mix = 123; break;
                case 89: mix = 190; break;
                case 90: mix = 103; break;
                case 91: mix = 167; break;
                case 92: mix = 186; break;
                case 93: mix = 198; break;
                case 94: mix = 39; break;
                case 95: mix = 13; break;
                case 96: mix = 1; break;
                case 97: mix = 149; break;
                case 98: mix = 202; break;
                case 99: mix = 150; break;
                case 100: mix = 225; break;
                case 101: mix = 134; break;
                case 102: mix = 168; break;
                case 103: mix = 90; break;
                case 104: mix = 77; break;
                case 105: mix = 72; break;
                case 106: mix = 145; break;
                case 107: mix = 26; break;
                case 108: mix = 141; break;
                case 109: mix = 125; break;
                case 110: mix = 203; break;
                case 111: mix = 133; break;
                case 112: mix = 114; break;
                case 113: mix = 181; break;
                case 114: mix = 19; break;
                case 115: mix = 228; break;
                case 116: mix = 47; break;
                case 117: mix = 37; break;
                case 118: mix = 76; break;
                case 119: mix = 56; break;
                case 120: mix = 223; break;
                case 121: mix = 227; break;
                case 122: mix = 15; break;
                case 123: mix = 75; break;
                case 124: mix = 107; break;
                case 125: mix = 226; break;
                case 126: mix = 51; break;
                case 127: mix = 49; break;
                case 128: mix = 172; break;
                case 129: mix = 124; break;
                case 130: mix = 163; break;
                case 131: mix = 74; break;
                case 132: mix = 147; break;
                case 133: mix = 92; break;
                case 134: mix = 249; break;
                case 135: mix = 113; break;
                case 136: mix = 85; break;
                case 137: mix = 50; break;
                case 138: mix = 84; break;
                case 139: mix = 34; break;
                case 140: mix = 36; break;
                case 141: mix = 239; break;
                case 142: mix = 158; break;
                case 143: mix = 254; break;
                case 144: mix = 65; break;
                case 145: mix = 246; break;
                case 146: mix = 63; break;
                case 147: mix = 89; break;
                case 148: mix = 67; break;
                case 149: mix = 218; break;
                case 150: mix = 128; break;
                case 151: mix = 102; break;
                case 152: mix = 178; break;
                case 153: mix = 40; break;
                case 154: mix = 253; break;
                case 155: mix = 120; break;
                case 156: mix = 242; break;
                case 157: mix = 204; break;
                case 158: mix = 86; break;
                case 159: mix = 121; break;
                case 160: mix = 156; break;
                case 161: mix = 31; break;
                case 162: mix = 217; break;
                case 163: mix = 229; break;
                case 164: mix = 238; break;
                case 165: mix = 233; break;
                case 166: mix = 0; break;
                case 167: mix = 129; break;
                case 168: mix = 24; break;
                case 169: mix = 245; break;
                case 170: mix = 109; break;
                case 171: mix = 43; break;
                case 172: mix = 183; break;
                case 173: mix = 211; break;
                case 174: mix = 219; break;
                case 175: mix = 244; break;
                case 176: mix = 191; break;
                case 177: mix = 32; break;
                case 178: mix = 21; break;
                case 179: mix = 127; break;
                case 180: mix = 166; break;
                case 181: mix = 111; break;
                case 182: mix = 79; break;
                case 183: mix = 138; break;
                case 184: mix = 2; break;
                case 185: mix = 91; break;
                case 186: mix = 135; break;
                case 187: mix = 248; break;
                case 188: mix = 197; break;
                case 189: mix = 151; break;
                case 190: mix = 251; break;
                case 191: mix = 14; break;
                case 192: mix = 153; break;
                case 193: mix = 146; break;
                case 194: mix = 224; break;
                case 195: mix = 115; break;
                case 196: mix = 164; break;
                case 197: mix = 144; break;
                case 198: mix = 180; break;
                case 199: mix = 12; break;
                case 200: mix = 201; break;
                case 201: mix = 214; break;
                case 202: mix = 22; break;
                case 203: mix = 194; break;
                case 204: mix = 175; break;
                case 205: mix = 173; break;
                case 206: mix = 10; break;
                case 207: mix = 70; break;
                case 208: mix = 122; break;
                case 209: mix = 176; break;
                case 210: mix = 187; break;
                case 211: mix = 155; break;
                case 212: mix = 182; break;
                case 213: mix = 130; break;
                case 214: mix = 110; break;
                case 215: mix = 112; break;
                case 216: mix = 222; break;
                case 217: mix = 161; break;
                case 218: mix = 207; break;
                case 219: mix = 165; break;
                case 220: mix = 159; break;
                case 221: mix = 118; break;
                case 222: mix = 136; break;
                case 223: mix = 137; break;
                case 224: mix = 7; break;
                case 225: mix = 139; break;
                case 226: mix = 66; break;
                case 227: mix = 117; break;
                case 228: mix = 193; break;
                case 229: mix = 119; break;
                case 230: mix = 210; break;
                case 231: mix = 152; break;
                case 232: mix = 199; break;
                case 233: mix = 215; break;
                case 234: mix = 52; break;
                case 235: mix = 235; break;
                case 236: mix = 250; break;
                case 237: mix = 195; break;
                case 238: mix = 95; break;
                case 239: mix = 80; break;
                case 240: mix = 240; break;
                case 241: mix = 59; break;
                case 242: mix = 192; break;
                case 243: mix = 55; break;
                case 244: mix = 88; break;
                case 245: mix = 106; break;
                case 246: mix = 243; break;
                case 247: mix = 53; break;
                case 248: mix = 57; break;
                case 249: mix = 170; break;
                case 250: mix = 28; break;
                case 251: mix = 45; break;
                case 252: mix = 196; break;
                case 253: mix = 82; break;
                case 254: mix = 104; break;
                default: mix = 216; break;
            }
            int base = mix;
            int evenKey = (keyShifted & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((keyShifted & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int index = 0; index < chars.length; index++) {
                int parity = index % 2;
                int position = index;
                char value = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (value ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[position] = (char) (value ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }
    
    private static <T extends Throwable> RuntimeException sneakyThrow0(final Throwable t) throws T {
        throw (T) t;
    }
}
