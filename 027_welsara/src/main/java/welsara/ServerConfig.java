package welsara;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

final class ServerConfig {
   private transient int serverId;
   private transient String serverName;
   private transient String serverUuid;
   private transient String tablePrefix;
   private transient boolean verbose;
   private transient String storageType;
   private transient String sqlHost;
   private transient String sqlUser;
   private transient String sqlPassword;
   private transient String sqlDatabase;
   private transient String sqlDriverClass;
   private transient String sqlDialect;
   private transient String sqlOptions;
   private transient String[] serverNames;
   private transient int maxConnections;
   private transient int minConnections;
   private transient long connectTimeout;
   private transient long queryTimeout;
   private transient boolean useCache;
   private transient boolean syncEnabled;
   private transient String[] excludedPlayers;
   private transient Set ignoredPlayers;
   private transient String[] mutedCommands;
   private transient String[] mutedCommandsLower;
   private transient boolean checkUpdates;
   private transient String locale;
   private transient String[] exemptServers;
   private transient boolean logEnabled;
   private transient boolean offlineMode;
   private transient boolean kickOnBan;
   private transient boolean announceEnabled;
   private transient int maxMessageLength;
   private transient boolean muteEnabled;
   private transient boolean ipBanEnabled;
   private transient boolean geoEnabled;
   private transient boolean debugMode;
   private transient boolean updateEnabled;
   private transient String webUrl;
   private transient String[] ignoredWarnings;
   private transient String[] disabledCommands;
   private transient boolean spamFilter;
   private transient String[] replacements;
   private transient String[] blockedNames;
   private transient String[] tempBanKeywords;
   private transient String groupPrefix;
   private transient String sqlHostOverride;
   private transient boolean allowBypass;
   private transient String serverGroup;
   private transient boolean prefixEnabled;
   private transient String mirrorUrl;
   private transient String localeTag;
   private transient String messagePrefix;
   private transient String consoleName;
   private transient String consoleUuid;
   private transient boolean silentMode;
   private transient boolean reportEnabled;
   private transient boolean autoCleanup;
   private transient boolean ipv6Allowed;
   private transient boolean strictMode;
   private transient boolean webEnabled;
   private transient int cacheSize;
   private transient int retryCount;
   private transient int pageSize;
   private transient int idLength;
   private transient boolean initialized;
   private transient boolean autoMigrate;
   private transient boolean dnsLookup;
   private transient boolean lockdown;
   private transient int timeoutSeconds;
   private transient boolean tempBanEnabled;
   private transient boolean shadowMode;
   private transient long cacheExpiry;
   private transient int heartbeatInterval;
   private transient boolean proxyMode;
   private transient boolean debugLogs;
   private transient boolean pollEnabled;
   private transient boolean noWhitespace;
   private transient boolean ipMode;
   private transient boolean skipDisabled;
   private transient boolean compressed;
   private transient boolean hideSender;
   private transient ServerEntry[] serverEntries;
   private transient Set allowedSet;
   private transient String[] allowedPlayers;
   private transient String[] admins;
   private transient int sizeLimit;
   private transient int reasonLimit;
   private transient boolean unbanOnExpire;
   private transient boolean allowSelfBan;
   private transient boolean historyEnabled;
   private transient long durationMillis;
   private transient boolean pruneEnabled;
   private transient boolean localOnly;
   private transient boolean autoRefresh;
   private transient boolean stripColors;
   private transient boolean canSeeAll;
   private transient boolean splitCommands;
   private final transient PluginContext plugin;
   private final transient ResourceLoader2 settings;
   protected static final transient StringArrays stringArrays;
   private static final transient String[] encryptedStrings;
   private static final transient String[] decodedStrings;

   static {
      while (ServerConfig.class.getName().length() + 20 != 30 && (ServerConfig.class.getModifiers() & 8) != 0
            && (ServerConfig.class.getModifiers() & 0x1000) != 0) {}
      String[] table = new String[156];
      int count = 0;
      String data = "";
      int dataLength = ""
            .length();
      char chunkLength = '\u0007';
      int position = -1;
      outer: while (true) {
         int seed = 118;
         position++;
         String chunk = data.substring(position, position + chunkLength);
         int stage = -1;
         while (true) {
            int mode = stage;
            char[] buffer = chunk.toCharArray();
            int limit = buffer.length;
            int pos = 0;
            int key = seed;
            int checkEnd;
            if (limit <= 1) {
               checkEnd = 0;
            } else {
               checkEnd = 1;
            }
            while (true) {
               if (checkEnd != 0) {
                  if (limit <= pos) {
                     String decoded = new String(buffer);
                     switch (mode) {
                        case 0:
                           {
                              table[count++] = decoded;
                              if ((position += chunkLength) < dataLength) {
                                 chunkLength = data.charAt(position);
                                 break;
                              }
                              encryptedStrings = table;
                              decodedStrings = new String[156];
                              stringArrays = new StringArrays(null);
                              while (ServerConfig.class.getName().length() != 10 && (ServerConfig.class.getModifiers() & 8) != 0) {}
                              break outer;
                           }
                        default:
                           table[count++] = decoded;
                           if ((position += chunkLength) < dataLength) {
                              chunkLength = data.charAt(position);
                              continue outer;
                           }
                           data = "";
                           dataLength = ""
                                 .length();
                           chunkLength = '\u0006';
                           position = -1;
                           break;
                     }
                     seed = 2;
                     position++;
                     chunk = data.substring(position, position + chunkLength);
                     stage = 0;
                     break;
                  }
                  checkEnd = 0;
                  continue;
               }
               int step = key;
               char[] target = buffer;
               int index = pos;
               while (true) {
                  char current = target[index];
                  int mix;
                  switch (pos % 7) {
                     case 0:
                        mix = 37;
                        break;
                     case 1:
                        mix = 23;
                        break;
                     case 2:
                        mix = 113;
                        break;
                     case 3:
                        mix = 122;
                        break;
                     case 4:
                        mix = 18;
                        break;
                     case 5:
                        mix = 36;
                        break;
                     default:
                        mix = 22;
                        break;
                  }
                  target[index] = (char) (current ^ (step ^ mix));
                  pos++;
                  if (key != 0) {
                     checkEnd = 1;
                     break;
                  }
                  step = key;
                  target = buffer;
                  index = key;
               }
            }
         }
      }
   }

   public final int getServerId() {
      return this.serverId;
   }

   public final void setServerId(int id) {
      this.serverId = id;
   }

   public final String getServerName() {
      return this.serverName;
   }

   public final void setServerName(String name) {
      this.serverName = name;
   }

   public final String getServerUuid() {
      return this.serverUuid;
   }

   public final void setServerUuid(String uuid) {
      this.serverUuid = uuid;
   }

   public final String getTablePrefix() {
      return this.tablePrefix;
   }

   public final boolean isVerbose() {
      return this.verbose;
   }

   public final String getStorageType() {
      return this.storageType;
   }

   public final void setStorageType(String type) {
      this.storageType = type;
   }

   public final String getSqlHost() {
      return this.sqlHost;
   }

   public final String getSqlUser() {
      return this.sqlUser;
   }

   public final String getSqlPassword() {
      return this.sqlPassword;
   }

   public final String getSqlDatabase() {
      return this.sqlDatabase;
   }

   public final String getSqlDriverClass() {
      return this.sqlDriverClass;
   }

   public final String getSqlDialect() {
      return this.sqlDialect;
   }

   public final String getSqlOptions() {
      return this.sqlOptions;
   }

   public final String[] getServerNames() {
      return this.serverNames;
   }

   public final int getMaxConnections() {
      return this.maxConnections;
   }

   public final int getMinConnections() {
      return this.minConnections;
   }

   public final long getConnectTimeout() {
      return this.connectTimeout;
   }

   public final long getQueryTimeout() {
      return this.queryTimeout;
   }

   public final boolean isUseCache() {
      return this.useCache;
   }

   public final boolean isSyncEnabled() {
      return this.syncEnabled;
   }

   public final String[] getExcludedPlayers() {
      return this.excludedPlayers;
   }

   public final Set getIgnoredPlayers() {
      return this.ignoredPlayers;
   }

   public final String[] getMutedCommands() {
      return this.mutedCommands;
   }

   public final String[] getMutedCommandsLower() {
      return this.mutedCommandsLower;
   }

   public final boolean isCheckUpdates() {
      return this.checkUpdates;
   }

   public final String getLocale() {
      return this.locale;
   }

   public final String[] getExemptServers() {
      return this.exemptServers;
   }

   public final boolean isLogEnabled() {
      return this.logEnabled;
   }

   public final boolean isOfflineMode() {
      return this.offlineMode;
   }

   public final boolean isKickOnBan() {
      return this.kickOnBan;
   }

   public final boolean isAnnounceEnabled() {
      return this.announceEnabled;
   }

   public final int getMaxMessageLength() {
      return this.maxMessageLength;
   }

   public final boolean isMuteEnabled() {
      return this.muteEnabled;
   }

   public final boolean isIpBanEnabled() {
      return this.ipBanEnabled;
   }

   public final boolean isGeoEnabled() {
      return this.geoEnabled;
   }

   public final boolean isDebugMode() {
      return this.debugMode;
   }

   public final boolean isUpdateEnabled() {
      return this.updateEnabled;
   }

   public final void setUpdateEnabled(boolean enabled) {
      this.updateEnabled = enabled;
   }

   public final String getWebUrl() {
      return this.webUrl;
   }

   public final String[] getIgnoredWarnings() {
      return this.ignoredWarnings;
   }

   public final String[] getDisabledCommands() {
      return this.disabledCommands;
   }

   public final boolean isSpamFilter() {
      return this.spamFilter;
   }

   public final String[] getReplacements() {
      return this.replacements;
   }

   public final String[] getBlockedNames() {
      return this.blockedNames;
   }

   public final String[] getTempBanKeywords() {
      return this.tempBanKeywords;
   }

   public final String getGroupPrefix() {
      return this.groupPrefix;
   }

   public final String getSqlHostOverride() {
      return this.sqlHostOverride;
   }

   public final boolean isAllowBypass() {
      return this.allowBypass;
   }

   public final String getServerGroup() {
      return this.serverGroup;
   }

   public final boolean isPrefixEnabled() {
      return this.prefixEnabled;
   }

   public final String getMirrorUrl() {
      return this.mirrorUrl;
   }

   public final String getLocaleTag() {
      return this.localeTag;
   }

   public final String getMessagePrefix() {
      return this.messagePrefix;
   }

   public final String getConsoleName() {
      return this.consoleName;
   }

   public final String getConsoleUuid() {
      return this.consoleUuid;
   }

   public final boolean isSilentMode() {
      return this.silentMode;
   }

   public final boolean isReportEnabled() {
      return this.reportEnabled;
   }

   public final boolean isAutoCleanup() {
      return this.autoCleanup;
   }

   public final boolean isIpv6Allowed() {
      return this.ipv6Allowed;
   }

   public final boolean isStrictMode() {
      return this.strictMode;
   }

   public final boolean isWebEnabled() {
      return this.webEnabled;
   }

   public final int getCacheSize() {
      return this.cacheSize;
   }

   public final int getRetryCount() {
      return this.retryCount;
   }

   public final int getPageSize() {
      return this.pageSize;
   }

   public final int getIdLength() {
      return this.idLength;
   }

   public final boolean isInitialized() {
      return this.initialized;
   }

   public final void setInitialized(boolean initialized) {
      this.initialized = initialized;
   }

   public final boolean isAutoMigrate() {
      return this.autoMigrate;
   }

   public final boolean isDnsLookup() {
      return this.dnsLookup;
   }

   public final boolean isLockdown() {
      return this.lockdown;
   }

   public final int getTimeoutSeconds() {
      return this.timeoutSeconds;
   }

   public final boolean isTempBanEnabled() {
      return this.tempBanEnabled;
   }

   public final boolean isShadowMode() {
      return this.shadowMode;
   }

   public final long getCacheExpiry() {
      return this.cacheExpiry;
   }

   public final int getHeartbeatInterval() {
      return this.heartbeatInterval;
   }

   public final boolean isProxyMode() {
      return this.proxyMode;
   }

   public final boolean isDebugLogs() {
      return this.debugLogs;
   }

   public final boolean isPollEnabled() {
      return this.pollEnabled;
   }

   public final boolean isNoWhitespace() {
      return this.noWhitespace;
   }

   public final boolean isIpMode() {
      return this.ipMode;
   }

   public final boolean isSkipDisabled() {
      return this.skipDisabled;
   }

   public final boolean isCompressed() {
      return this.compressed;
   }

   public final boolean isHideSender() {
      return this.hideSender;
   }

   public final ServerEntry[] getServerEntries() {
      return this.serverEntries;
   }

   public final Set getAllowedSet() {
      return this.allowedSet;
   }

   public final String[] getAllowedPlayers() {
      return this.allowedPlayers;
   }

   public final String[] getAdmins() {
      return this.admins;
   }

   public final int getSizeLimit() {
      return this.sizeLimit;
   }

   public final int getReasonLimit() {
      return this.reasonLimit;
   }

   public final boolean isUnbanOnExpire() {
      return this.unbanOnExpire;
   }

   public final boolean isAllowSelfBan() {
      return this.allowSelfBan;
   }

   public final boolean isHistoryEnabled() {
      return this.historyEnabled;
   }

   public final long getDurationMillis() {
      return this.durationMillis;
   }

   public final boolean isPruneEnabled() {
      return this.pruneEnabled;
   }

   public final boolean isLocalOnly() {
      return this.localOnly;
   }

   public final boolean isAutoRefresh() {
      return this.autoRefresh;
   }

   public final boolean isStripColors() {
      return this.stripColors;
   }

   public final boolean isCanSeeAll() {
      return this.canSeeAll;
   }

   public final boolean isSplitCommands() {
      return this.splitCommands;
   }

   public final Pair loadCredentials() {
      try {
         ConfigManager manager = this.plugin.getComponent(ConfigManager.class);
         String[] guard = FlowGuard.state();
         String legacyValue = this.settings.getString(decodeString(19871, -11034, -330), decodeString(19811, -3578, -410));
         String generated;
         uuidReady: {
            legacyHandled: {
               try {
                  generated = legacyValue;
                  if (guard != null) {
                     break uuidReady;
                  }
                  if (!TextUtils.hasText(generated)) {
                     break legacyHandled;
                  }
               } catch (Exception caught) {
                  CatchHook.onCatch();
                  throw wrapException(caught);
               }
               manager.log((Object) (decodeString(19756, 21712, -354) + legacyValue + decodeString(19829, 31839, -367)));
               legacyValue = decodeString(20100, -3289, -121);
            }
            generated = StringFunctions.replace(UUID.randomUUID().toString(), "", "", false, 4, null);
         }
         String serverUuid = generated;
         File file = new File(this.plugin.getDataFolder(), decodeString(19927, 23006, -225));
         done: {
            Exception error;
            failed: {
               Exception existsError;
               existsFailed: {
                  Exception readError;
                  readFailed: {
                     Exception lengthError;
                     lengthFailed: {
                        Exception debugError;
                        debugFailed: {
                           Exception saveError;
                           saveFailed: {
                              try {
                                 int exists;
                                 try {
                                    exists = file.exists() ? 1 : 0;
                                    if (guard == null) {
                                       exists = exists == 0 ? 1 : 0;
                                    }
                                 } catch (Exception caught) {
                                    existsError = caught;
                                    break existsFailed;
                                 }
                                 int write = exists;
                                 ResourceLoader2 stored = this.plugin.loadConfig(file);
                                 String storedUuid = stored.getString(decodeString(19605, -25743, -489), null);
                                 checked: {
                                    int length;
                                    lengthKnown: {
                                       invalid: {
                                          String value;
                                          try {
                                             value = storedUuid;
                                             if (guard == null) {
                                                if (value == null) {
                                                   break invalid;
                                                }
                                                value = storedUuid;
                                             }
                                          } catch (Exception caught) {
                                             readError = caught;
                                             break readFailed;
                                          }
                                          try {
                                             length = value.length();
                                             if (guard != null) {
                                                break lengthKnown;
                                             }
                                             if (length != 32) {
                                                break invalid;
                                             }
                                          } catch (Exception caught) {
                                             lengthError = caught;
                                             break lengthFailed;
                                          }
                                          serverUuid = storedUuid;
                                          try {
                                             manager.debug(100, decodeString(19762, 17699, -435));
                                             if (guard == null) {
                                                break checked;
                                             }
                                          } catch (Exception caught) {
                                             debugError = caught;
                                             break debugFailed;
                                          }
                                       }
                                       try {
                                          length = 1;
                                       } catch (Exception caught) {
                                          debugError = caught;
                                          break debugFailed;
                                       }
                                    }
                                    write = length;
                                 }
                                 try {
                                    if (write != 0) {
                                       stored.put(decodeString(20049, -25299, -45), serverUuid);
                                       stored.build();
                                       if (guard == null) {
                                          break done;
                                       }
                                    }
                                 } catch (Exception caught) {
                                    saveError = caught;
                                    break saveFailed;
                                 }
                                 manager.setState(false);
                                 break done;
                              } catch (Exception caught) {
                                 error = caught;
                                 break failed;
                              }
                           }
                           CatchHook.onCatch();
                           try {
                              throw wrapException(saveError);
                           } catch (Exception rethrown) {
                              error = rethrown;
                              break failed;
                           }
                        }
                        CatchHook.onCatch();
                        try {
                           throw wrapException(debugError);
                        } catch (Exception rethrown) {
                           error = rethrown;
                           break failed;
                        }
                     }
                     CatchHook.onCatch();
                     try {
                        throw wrapException(lengthError);
                     } catch (Exception rethrown) {
                        error = rethrown;
                        break failed;
                     }
                  }
                  CatchHook.onCatch();
                  try {
                     throw wrapException(readError);
                  } catch (Exception rethrown) {
                     error = rethrown;
                     break failed;
                  }
               }
               CatchHook.onCatch();
               try {
                  throw wrapException(existsError);
               } catch (Exception rethrown) {
                  error = rethrown;
               }
            }
            CatchHook.onCatch();
            error.printStackTrace();
            manager.setState(false);
         }
         debugLogged: {
            try {
               if (guard != null || !manager.isDebug(10)) {
                  break debugLogged;
               }
            } catch (Exception caught) {
               CatchHook.onCatch();
               throw wrapException(caught);
            }
            manager.log((Object) (decodeString(19850, -9357, -306) + serverUuid + '"'));
         }
         return PairFactory.pair(legacyValue, serverUuid);
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public final String[] resolveList(String key, String[] defaults, NamedVariant section) {
      try {
         String[] guard = FlowGuard.state();
         NamedVariant source;
         String path;
         listRead: {
            listPresent: {
               DatabaseException error;
               try {
                  source = section;
                  path = key;
                  if (guard != null) {
                     break listRead;
                  }
                  if (source.contains(path)) {
                     break listPresent;
                  }
               } catch (DatabaseException caught) {
                  CatchHook.onCatch();
                  try {
                     throw wrapException(caught);
                  } catch (DatabaseException rethrown) {
                     error = rethrown;
                     CatchHook.onCatch();
                     throw wrapException(error);
                  }
               }
               try {
                  return Arrays.copyOf(defaults, defaults.length);
               } catch (DatabaseException caught) {
                  error = caught;
               }
               CatchHook.onCatch();
               throw wrapException(error);
            }
            source = section;
            path = key;
         }
         Collection values = (Collection) source.getList(path);
         Object[] array;
         try {
            array = values.toArray(new String[0]);
            if (array == null) {
               throw new DatabaseException(decodeString(20070, 2937, -37));
            }
         } catch (DatabaseException caught) {
            CatchHook.onCatch();
            throw wrapException(caught);
         }
         return (String[]) array;
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public static final String[] resolveListWithDefault(ServerConfig config, String key, String[] defaults, NamedVariant section, int mask, Object marker) {
      if ((mask & 4) != 0) {
         section = config.settings;
      }
      return config.resolveList(key, defaults, section);
   }

   public final PluginContext getPlugin() {
      return this.plugin;
   }

   public ServerConfig(PluginContext plugin, ResourceLoader2 settings) {
      try {
         String[] guard = FlowGuard.state();
         this.plugin = plugin;
         this.settings = settings;
         ConfigManager manager = this.plugin.getComponent(ConfigManager.class);
         manager.setConfig(this);
         this.serverId = this.settings.getInt(decodeString(20116, 415, -60), 0);
         this.verbose = this.settings.getBoolean(decodeString(19794, 5107, -346), false);
         String configValue = this.settings.getString(decodeString(20165, -3837, -26), decodeString(19790, 23903, -426));
         Locale english = Locale.ENGLISH;
         String lowered;
         lowerDone: {
            lowerReady: {
               Exception error;
               try {
                  lowered = configValue;
                  if (guard != null) {
                     break lowerDone;
                  }
                  try {
                     if (lowered == null) {
                        throw new DatabaseException(decodeString(19951, 21807, -203));
                     }
                     break lowerReady;
                  } catch (Exception caught) {
                     error = caught;
                  }
               } catch (Exception caught) {
                  CatchHook.onCatch();
                  try {
                     throw wrapException(caught);
                  } catch (Exception rethrown) {
                     error = rethrown;
                  }
               }
               CatchHook.onCatch();
               throw wrapException(error);
            }
            lowered = lowered.toLowerCase(english);
         }
         String storage = lowered;
         String userValue;
         storageSet: {
            storageChecked: {
               try {
                  userValue = storage;
                  if (guard != null) {
                     break storageSet;
                  }
                  if (!StringsKt.contains(userValue, decodeString(19862, 25545, -263), false, 2, null)) {
                     break storageChecked;
                  }
               } catch (Exception caught) {
                  CatchHook.onCatch();
                  throw wrapException(caught);
               }
               storage = decodeString(19941, -3233, -207);
            }
            this.storageType = storage;
            configValue = this.settings.getString(decodeString(19687, 5088, -470), decodeString(19761, 31650, -309));
            this.plugin.getComponent(StorageSelector.class).select(storage);
            userValue = this.settings.getString(decodeString(20059, -17478, -129), "");
         }
         String user = userValue;
         String password = this.settings.getString(decodeString(19863, 5751, -309), "");
         String dialectValue;
         dialectRead: {
            credentialsSet: {
               credentialsLoaded: {
                  try {
                     dialectValue = storage;
                     if (guard != null) {
                        break dialectRead;
                     }
                     if (!ObjectUtils.areEqual(dialectValue, decodeString(20034, 24147, -182))) {
                        break credentialsLoaded;
                     }
                  } catch (Exception caught) {
                     CatchHook.onCatch();
                     throw wrapException(caught);
                  }
                  Exception error;
                  readFailed: {
                     Exception fileError;
                     existsFailed: {
                        try {
                           File file = new File(this.plugin.getDataFolder(), decodeString(19958, 3647, -115));
                           try {
                              if (guard != null) {
                                 break credentialsSet;
                              }
                              if (!file.exists()) {
                                 break credentialsLoaded;
                              }
                           } catch (Exception caught) {
                              fileError = caught;
                              break existsFailed;
                           }
                           ResourceLoader2 credentials = this.plugin.loadConfig(file);
                           user = credentials.getString(decodeString(19768, -18376, -373), user);
                           password = credentials.getString(decodeString(19986, -5911, -193), password);
                           break credentialsLoaded;
                        } catch (Exception caught) {
                           error = caught;
                           break readFailed;
                        }
                     }
                     CatchHook.onCatch();
                     try {
                        throw wrapException(fileError);
                     } catch (Exception rethrown) {
                        error = rethrown;
                     }
                  }
                  CatchHook.onCatch();
                  error.printStackTrace();
               }
               this.sqlHost = configValue;
               this.sqlUser = user;
               this.sqlPassword = password;
               this.sqlDatabase = this.settings.getString(decodeString(20088, -8279, -116), decodeString(20203, -3186, -18));
               this.sqlDriverClass = this.settings.getString(decodeString(19878, -21235, -233), decodeString(20006, 17263, -137));
            }
            dialectValue = this.settings.getString(decodeString(20142, -19268, -43), decodeString(19654, -16262, -472));
         }
         String dialect = dialectValue;
         String defaultServer;
         int nameCount;
         namesSized: {
            String nameValue;
            dialectDone: {
               dialectChecked: {
                  try {
                     nameValue = dialect;
                     if (guard != null) {
                        break dialectDone;
                     }
                     if (ObjectUtils.areEqual(nameValue, decodeString(19684, -16232, -442))) {
                        break dialectChecked;
                     }
                  } catch (Exception caught) {
                     CatchHook.onCatch();
                     throw wrapException(caught);
                  }
                  Set knownDialects = SetFactory.of(new String[]{decodeString(20158, -30967, -2), decodeString(19796, -24869, -296), decodeString(20017, 24130, -199),
                        decodeString(19789, -22601, -314)});
                  defaultServer = dialect;
                  Locale dialectLocale = Locale.ENGLISH;
                  String loweredDialect;
                  dialectLowered: {
                     dialectPresent: {
                        Exception error;
                        try {
                           loweredDialect = defaultServer;
                           if (guard != null) {
                              break dialectLowered;
                           }
                           if (loweredDialect != null) {
                              break dialectPresent;
                           }
                        } catch (Exception caught) {
                           CatchHook.onCatch();
                           try {
                              throw wrapException(caught);
                           } catch (Exception rethrown) {
                              error = rethrown;
                              CatchHook.onCatch();
                              throw wrapException(error);
                           }
                        }
                        try {
                           throw new DatabaseException(decodeString(20147, 22003, -7));
                        } catch (Exception caught) {
                           error = caught;
                        }
                        CatchHook.onCatch();
                        throw wrapException(error);
                     }
                     loweredDialect = loweredDialect.toLowerCase(dialectLocale);
                  }
                  try {
                     nameCount = knownDialects.contains(loweredDialect) ? 1 : 0;
                     if (guard != null) {
                        break namesSized;
                     }
                     if (nameCount == 0) {
                        break dialectChecked;
                     }
                  } catch (Exception caught) {
                     CatchHook.onCatch();
                     throw wrapException(caught);
                  }
                  dialect = decodeString(19961, -15955, -165);
               }
               this.sqlDialect = dialect;
               this.sqlOptions = this.settings.getString(decodeString(19856, -7698, -336), decodeString(20026, 28730, -96));
               nameValue = decodeString(19654, 17100, -458);
            }
            defaultServer = nameValue;
            nameCount = 6;
         }
         String[] defaultNames = new String[nameCount];
         defaultNames[0] = defaultServer;
         defaultNames[1] = decodeString(19813, -16537, -362);
         defaultNames[2] = decodeString(20102, -3535, -115);
         defaultNames[3] = decodeString(20102, -21500, -27);
         defaultNames[4] = decodeString(19821, 15862, -299);
         defaultNames[5] = decodeString(19635, -4189, -482);
         String[] names = resolveListWithDefault(this, decodeString(20000, -3954, -209), Arrays.copyOf(defaultNames, defaultNames.length), null, 4, null);
         String[] configured = names;
         int empty;
         try {
            empty = configured.length;
            if (guard == null) {
               empty = empty == 0 ? 1 : 0;
            }
         } catch (Exception caught) {
            CatchHook.onCatch();
            throw wrapException(caught);
         }
         int notEmpty;
         try {
            notEmpty = empty == 0 ? 1 : 0;
         } catch (Exception caught) {
            CatchHook.onCatch();
            throw wrapException(caught);
         }
         namesAssigned: {
            if (notEmpty != 0) {
               String first = names[0];
               try {
                  if (guard != null) {
                     break namesAssigned;
                  }
                  if (!ObjectUtils.areEqual(first, defaultServer)) {
                     names = defaultNames;
                  }
               } catch (Exception caught) {
                  CatchHook.onCatch();
                  throw wrapException(caught);
               }
            } else {
               names = defaultNames;
            }
            this.serverNames = names;
         }
         String[] chosen = names;
         poolRead: {
            defaultsChecked: {
               Exception error;
               try {
                  if (guard != null) {
                     break poolRead;
                  }
                  if (!Arrays.equals(chosen, defaultNames)) {
                     break defaultsChecked;
                  }
               } catch (Exception caught) {
                  CatchHook.onCatch();
                  try {
                     throw wrapException(caught);
                  } catch (Exception rethrown) {
                     error = rethrown;
                     CatchHook.onCatch();
                     throw wrapException(error);
                  }
               }
               try {
                  manager.log((Object) (decodeString(20099, -6899, -87) + defaultServer + decodeString(19976, 12745, -230)));
                  break defaultsChecked;
               } catch (Exception caught) {
                  error = caught;
               }
               CatchHook.onCatch();
               throw wrapException(error);
            }
            this.maxConnections = this.settings.getInt(decodeString(20105, -21661, -23), 1);
            this.minConnections = this.settings.getInt(decodeString(19927, -8684, -238), 10);
            this.connectTimeout = (long) ConnectionType.DEFAULT.parse(this.settings.getString(decodeString(19979, 5250, -194), decodeString(19845, -6717, -316)),
                  TimeUnit.SECONDS.toMillis(30L));
            this.queryTimeout = (long) ConnectionType.DEFAULT.parse(this.settings.getString(decodeString(19857, 922, -338), decodeString(19998, -31070, -212)),
                  TimeUnit.MINUTES.toMillis(1L));
         }
         NamedVariant remote = this.settings.named(decodeString(19880, 1497, -328));
         ArrayList entries = new ArrayList<>();
         entriesRead: {
            NamedVariant section;
            try {
               section = remote;
               if (guard == null) {
                  if (section == null) {
                     break entriesRead;
                  }
                  section = remote;
               }
            } catch (Exception caught) {
               CatchHook.onCatch();
               throw wrapException(caught);
            }
            Iterable keys = (Iterable) section.valuesOf(false);
            for (String name : (Iterable<String>) keys) {
               NamedVariant entry = remote.named(name);
               entryAdded: {
                  try {
                     if (guard != null) {
                        break;
                     }
                     if (guard != null || entry == null) {
                        break entryAdded;
                     }
                  } catch (Exception caught) {
                     CatchHook.onCatch();
                     try {
                        throw wrapException(caught);
                     } catch (Exception rethrown) {
                        CatchHook.onCatch();
                        throw wrapException(rethrown);
                     }
                  }
                  String entryName = entry.getString(decodeString(20001, 17674, -188), decodeString(19830, 25832, -337));
                  String firstValue = entry.getString(decodeString(20067, -27669, -77), decodeString(19904, -25128, -296));
                  String secondValue = entry.getString(decodeString(19895, -6371, -327), decodeString(19928, -25104, -272));
                  entries.add(new ServerEntry(entryName, (long) NumberParser.parseDefault(ConnectionType.DEFAULT, firstValue, 0.0, 2, null),
                        (long) NumberParser.parseDefault(ConnectionType.DEFAULT, secondValue, 0.0, 2, null)));
               }
               if (guard != null) {
                  manager.debug(decodeString(19852, 22205, -230));
                  break;
               }
            }
         }
         Collection entryCollection = (Collection) entries;
         Object[] entryArray;
         try {
            entryArray = entryCollection.toArray(new ServerEntry[0]);
            if (entryArray == null) {
               throw new DatabaseException(decodeString(19707, 2574, -400));
            }
         } catch (Exception caught) {
            CatchHook.onCatch();
            throw wrapException(caught);
         }
         this.serverEntries = (ServerEntry[]) entryArray;
         this.useCache = this.settings.getBoolean(decodeString(19796, -12334, -320), true);
         this.syncEnabled = this.settings.getBoolean(decodeString(20034, 11761, -54), true);
         String[] excludedValues = resolveListWithDefault(this, decodeString(19789, -5262, -311),
               new String[]{decodeString(19714, -1591, -418), decodeString(19965, 29059, -198), decodeString(19996, -30068, -197),
               decodeString(19650, 668, -497)}, null, 4, null);
         String[] excludedCopy = excludedValues.clone();
         String[] excluded = StringArrays.prepare(stringArrays, excludedValues);
         String[] ignored = StringArrays.normalize(stringArrays, excludedCopy);
         this.excludedPlayers = excluded;
         this.ignoredPlayers = ArrayConversions.toSet(ignored);
         String[] commandValues = resolveListWithDefault(this, decodeString(20040, 22704, -75), new String[]{decodeString(20065, -1240, -67), decodeString(20013, 29107, -150)},
               null, 4, null);
         String[] commandCopy = commandValues.clone();
         String[] muted = StringArrays.prepare(stringArrays, commandValues);
         String[] mutedLower = StringArrays.normalize(stringArrays, commandCopy);
         lockdownRead: {
            lockdownChecked: {
               Exception error;
               Exception rethrownError;
               lockdownFailed: {
                  try {
                     this.mutedCommands = muted;
                     this.mutedCommandsLower = mutedLower;
                     this.checkUpdates = this.settings.getBoolean(decodeString(20213, -22939, -6), true);
                     this.locale = this.settings.getString(decodeString(19782, 26414, -355), decodeString(19713, -24005, -384));
                     this.exemptServers = resolveListWithDefault(this, decodeString(19993, 23481, -181), new String[0], null, 4, null);
                     this.logEnabled = this.settings.getBoolean(decodeString(20044, 827, -114), false);
                     this.offlineMode = this.settings.isSet(decodeString(19729, 29611, -343));
                     this.kickOnBan = this.settings.getBoolean(decodeString(19729, -17739, -426), true);
                     this.announceEnabled = this.settings.getBoolean(decodeString(19942, -4855, -265), true);
                     this.maxMessageLength = this.settings.getInt(decodeString(20082, 18607, -101), 9999999);
                     this.muteEnabled = this.settings.getBoolean(decodeString(19897, -10971, -248), true);
                     this.ipBanEnabled = this.settings.getBoolean(decodeString(19979, 27717, -142), false);
                     this.geoEnabled = this.settings.getBoolean(decodeString(19954, -790, -141), false);
                     this.debugMode = this.settings.getBoolean(decodeString(19747, -926, -423), true);
                     this.updateEnabled = this.settings.getBoolean(decodeString(19674, 16499, -427), true);
                     this.webUrl = this.settings.getString(decodeString(19975, -22742, -194), decodeString(19690, -26824, -478));
                     this.ignoredWarnings = resolveListWithDefault(this, decodeString(20156, -30786, -58), new String[0], null, 4, null);
                     this.disabledCommands = resolveListWithDefault(this, decodeString(19767, -9198, -411), new String[0], null, 4, null);
                     this.spamFilter = this.settings.getBoolean(decodeString(19667, 7222, -422), false);
                     this.replacements = resolveListWithDefault(this, decodeString(19704, 3057, -400), new String[0], null, 4, null);
                     this.blockedNames = resolveListWithDefault(this, decodeString(19843, 3487, -377), new String[0], null, 4, null);
                     this.tempBanKeywords = resolveListWithDefault(this, decodeString(20041, 23957, -108),
                           new String[]{decodeString(19832, 28187, -319), decodeString(19824, 17739, -363), decodeString(20011, -22411, -151),
                           decodeString(19820, -16486, -289), decodeString(19865, -6436, -347)}, null, 4, null);
                     this.groupPrefix = this.settings.getString(decodeString(19856, 12781, -209), decodeString(19974, 2475, -93));
                     this.sqlHostOverride = this.settings.getString(decodeString(19643, -4465, -480), decodeString(19900, -22598, -280));
                     this.allowBypass = this.settings.getBoolean(decodeString(20163, -27948, -35), true);
                     this.serverGroup = this.settings.getString(decodeString(19854, -10291, -296), decodeString(19922, -8943, -177));
                     this.prefixEnabled = this.settings.getBoolean(decodeString(20064, 19919, -141), true);
                     this.mirrorUrl = this.settings.getString(decodeString(19971, -2730, -228), decodeString(19996, 31885, -74));
                     this.messagePrefix = this.settings.getString(decodeString(19911, 12459, -182), "");
                     this.consoleName = this.settings.getString(decodeString(19868, 23849, -228), "");
                     this.localeTag = this.settings.getString(decodeString(19858, 2915, -220), decodeString(19698, -22800, -482));
                     this.consoleUuid = this.settings.getString(decodeString(19719, -26469, -419), decodeString(19634, -11927, -472));
                     this.pageSize = this.settings.getInt(decodeString(19812, 18911, -403), 5);
                     this.idLength = this.settings.getInt(decodeString(20183, -17375, -28), 30);
                     this.silentMode = this.settings.getBoolean(decodeString(19602, -18360, -488), false);
                     this.reportEnabled = this.settings.getBoolean(decodeString(19723, 26266, -346), false);
                     this.autoCleanup = this.settings.getBoolean(decodeString(19885, 5810, -251), false);
                     this.cacheSize = this.settings.getInt(decodeString(19910, -27058, -232), 1);
                     this.ipv6Allowed = this.settings.getBoolean(decodeString(20111, -2647, -66), true);
                     this.strictMode = this.settings.getBoolean(decodeString(19910, -20407, -256), false);
                     this.retryCount = this.settings.getInt(decodeString(19815, -18408, -265), 5);
                     this.webEnabled = this.settings.getBoolean(decodeString(20000, 9851, -153), false);
                     this.initialized = this.settings.getBoolean(decodeString(19785, 15272, -350), true);
                     this.autoMigrate = this.settings.getBoolean(decodeString(20017, -1687, -101), true);
                     this.dnsLookup = this.settings.getBoolean(decodeString(20058, 11672, -16), false);
                     this.lockdown = this.settings.getBoolean(decodeString(19717, 6068, -360), false);
                     if (guard != null) {
                        break lockdownRead;
                     }
                     if (this.plugin.getPlatform() != 0) {
                        break lockdownChecked;
                     }
                  } catch (Exception caught) {
                     CatchHook.onCatch();
                     try {
                        throw wrapException(caught);
                     } catch (Exception rethrown) {
                        error = rethrown;
                        break lockdownFailed;
                     }
                  }
                  try {
                     try {
                        if (!Messenger.INSTANCE.isEnabled(decodeString(19971, -29447, -219))) {
                           break lockdownChecked;
                        }
                     } catch (Exception caught) {
                        error = caught;
                        break lockdownFailed;
                     }
                     manager.log(decodeString(19761, 5395, -353));
                     this.lockdown = true;
                     break lockdownChecked;
                  } catch (Exception caught) {
                     rethrownError = caught;
                     CatchHook.onCatch();
                     throw wrapException(rethrownError);
                  }
               }
               CatchHook.onCatch();
               try {
                  throw wrapException(error);
               } catch (Exception rethrown) {
                  rethrownError = rethrown;
               }
               CatchHook.onCatch();
               throw wrapException(rethrownError);
            }
            this.timeoutSeconds = this.settings.getInt(decodeString(19797, -28932, -267), 12000);
            this.tempBanEnabled = this.settings.getBoolean(decodeString(20025, -18404, -178), false);
            this.shadowMode = this.settings.getBoolean(decodeString(20091, -30162, -28), false);
         }
         Pair pair = loadCredentials();
         this.serverUuid = (String) pair.getSecond();
         this.serverName = (String) pair.getFirst();
         this.tablePrefix = this.settings.getString(decodeString(19925, 19273, -150), "");
         this.allowSelfBan = this.settings.getBoolean(decodeString(20055, 14264, -72), true);
         this.historyEnabled = this.settings.getBoolean(decodeString(20089, 32293, -134), true);
         this.cacheExpiry = this.settings.getLong(decodeString(19854, -5267, -229), 20L);
         this.heartbeatInterval = this.settings.getInt(decodeString(19720, 28651, -359), 5);
         this.proxyMode = this.settings.getBoolean(decodeString(19719, -25647, -362), true);
         this.debugLogs = this.settings.getBoolean(decodeString(19987, -6583, -197), true);
         this.pollEnabled = this.settings.getBoolean(decodeString(19890, 496, -281), true);
         this.noWhitespace = this.settings.getBoolean(decodeString(19959, -17918, -139), false);
         this.ipMode = this.settings.getBoolean(decodeString(19871, 12567, -260), true);
         this.splitCommands = this.settings.getBoolean(decodeString(19951, -20465, -262), false);
         this.compressed = this.settings.getBoolean(decodeString(19668, -22192, -403), true);
         this.hideSender = this.settings.getBoolean(decodeString(20011, 27614, -65), true);
         String[] allowedValues = resolveListWithDefault(this, decodeString(19967, 5661, -163), new String[0], null, 4, null);
         Collection lowercased = (Collection) new ArrayList<>(allowedValues.length);
         String[] source = allowedValues;
         int sourceLength = source.length;
         int position = 0;
         Collection target = null;
         String current = null;
         String checked = null;
         // The three lists below are lowercased by a shared state machine; pending marks a value still to be lowercased
         int pending;
         while (true) {
            if (position < sourceLength) {
               String element = source[position];
               target = lowercased;
               firstLowered: {
                  Exception error;
                  Exception rethrownError;
                  firstFailed: {
                     try {
                        current = element;
                        if (guard != null) {
                           break firstLowered;
                        }
                        checked = current;
                        if (guard != null) {
                           pending = 1;
                           break;
                        }
                     } catch (Exception caught) {
                        CatchHook.onCatch();
                        try {
                           throw wrapException(caught);
                        } catch (Exception rethrown) {
                           error = rethrown;
                           break firstFailed;
                        }
                     }
                     firstPresent: {
                        try {
                           try {
                              if (checked != null) {
                                 break firstPresent;
                              }
                           } catch (Exception caught) {
                              error = caught;
                              break firstFailed;
                           }
                           throw new DatabaseException(decodeString(19795, 21651, -359));
                        } catch (Exception caught) {
                           rethrownError = caught;
                           CatchHook.onCatch();
                           throw wrapException(rethrownError);
                        }
                     }
                     current = current.toLowerCase();
                     break firstLowered;
                  }
                  CatchHook.onCatch();
                  try {
                     throw wrapException(error);
                  } catch (Exception rethrown) {
                     rethrownError = rethrown;
                  }
                  CatchHook.onCatch();
                  throw wrapException(rethrownError);
               }
               target.add(current);
               position++;
               if (guard == null) {
                  continue;
               }
            }
            this.allowedSet = Placeholder.toSet((Iterable) (List) lowercased);
            String[] playerValues = resolveListWithDefault(this, decodeString(20095, -29304, -7), new String[]{decodeString(19759, 21953, -365)}, null, 4, null);
            lowercased = (Collection) new ArrayList<>(playerValues.length);
            source = playerValues;
            sourceLength = source.length;
            position = 0;
            while (true) {
               if (position < sourceLength) {
                  String element = source[position];
                  target = lowercased;
                  secondLowered: {
                     Exception error;
                     Exception rethrownError;
                     secondFailed: {
                        try {
                           current = element;
                           if (guard != null) {
                              break secondLowered;
                           }
                           checked = current;
                           if (guard != null) {
                              pending = 1;
                              break;
                           }
                        } catch (Exception caught) {
                           CatchHook.onCatch();
                           try {
                              throw wrapException(caught);
                           } catch (Exception rethrown) {
                              error = rethrown;
                              break secondFailed;
                           }
                        }
                        secondPresent: {
                           try {
                              try {
                                 if (checked != null) {
                                    break secondPresent;
                                 }
                              } catch (Exception caught) {
                                 error = caught;
                                 break secondFailed;
                              }
                              throw new DatabaseException(decodeString(19745, 21601, -409));
                           } catch (Exception caught) {
                              rethrownError = caught;
                              CatchHook.onCatch();
                              throw wrapException(rethrownError);
                           }
                        }
                        current = current.toLowerCase();
                        break secondLowered;
                     }
                     CatchHook.onCatch();
                     try {
                        throw wrapException(error);
                     } catch (Exception rethrown) {
                        rethrownError = rethrown;
                     }
                     CatchHook.onCatch();
                     throw wrapException(rethrownError);
                  }
                  target.add(current);
                  position++;
                  if (guard == null) {
                     continue;
                  }
               }
               Collection players = (Collection) (List) lowercased;
               Object[] playerArray;
               try {
                  playerArray = players.toArray(new String[0]);
                  if (playerArray == null) {
                     throw new DatabaseException(decodeString(20059, 2926, -48));
                  }
               } catch (Exception caught) {
                  CatchHook.onCatch();
                  throw wrapException(caught);
               }
               this.allowedPlayers = (String[]) playerArray;
               String[] adminValues = resolveListWithDefault(this, decodeString(20081, -28368, -10), new String[0], null, 4, null);
               lowercased = (Collection) new ArrayList<>(adminValues.length);
               source = adminValues;
               sourceLength = source.length;
               position = 0;
               pending = 0;
               break;
            }
            break;
         }
         Collection collected;
         while (true) {
            adminsCollected: {
               if (pending == 0) {
                  if (position >= sourceLength) {
                     break adminsCollected;
                  }
                  String element = source[position];
                  collected = lowercased;
                  if (guard != null) {
                     break;
                  }
                  target = collected;
                  try {
                     current = element;
                     if (guard == null) {
                        checked = current;
                        pending = 1;
                        continue;
                     }
                  } catch (Exception caught) {
                     CatchHook.onCatch();
                     throw wrapException(caught);
                  }
               } else {
                  try {
                     if (checked == null) {
                        throw new DatabaseException(decodeString(20082, 21938, -72));
                     }
                  } catch (Exception caught) {
                     CatchHook.onCatch();
                     throw wrapException(caught);
                  }
                  current = current.toLowerCase();
               }
               target.add(current);
               position++;
               if (guard == null) {
                  pending = 0;
                  continue;
               }
            }
            collected = lowercased;
            break;
         }
         Collection adminList = (Collection) (List) collected;
         Object[] adminArray;
         try {
            adminArray = adminList.toArray(new String[0]);
            if (adminArray == null) {
               throw new DatabaseException(decodeString(19639, 2506, -468));
            }
         } catch (Exception caught) {
            CatchHook.onCatch();
            throw wrapException(caught);
         }
         Object[] adminResult = adminArray;
         int refresh;
         refreshDone: {
            refreshOff: {
               refreshRead: {
                  Exception error;
                  try {
                     this.admins = (String[]) adminResult;
                     this.unbanOnExpire = this.settings.getBoolean(decodeString(19759, -30403, -422), true);
                     this.reasonLimit = this.settings.getInt(decodeString(19837, -7024, -297), 10);
                     this.pruneEnabled = this.settings.getBoolean(decodeString(19745, 20358, -368), false);
                     refresh = this.settings.getBoolean(decodeString(19701, -3967, -367), false) ? 1 : 0;
                     if (guard != null) {
                        break refreshRead;
                     }
                     if (refresh == 0) {
                        break refreshOff;
                     }
                  } catch (Exception caught) {
                     CatchHook.onCatch();
                     try {
                        throw wrapException(caught);
                     } catch (Exception rethrown) {
                        error = rethrown;
                        CatchHook.onCatch();
                        throw wrapException(error);
                     }
                  }
                  try {
                     refresh = this.plugin.getPlatform();
                     break refreshRead;
                  } catch (Exception caught) {
                     error = caught;
                  }
                  CatchHook.onCatch();
                  throw wrapException(error);
               }
               try {
                  if (guard != null) {
                     break refreshDone;
                  }
                  if (refresh == 0) {
                     refresh = 1;
                     break refreshDone;
                  }
               } catch (Exception caught) {
                  CatchHook.onCatch();
                  throw wrapException(caught);
               }
            }
            refresh = 0;
         }
         warningsDone: {
            secondWarning: {
               boolean warn;
               warningChecked: {
                  firstWarningDone: {
                     Exception error;
                     try {
                        this.autoRefresh = refresh != 0;
                        this.skipDisabled = this.settings.getBoolean(decodeString(19624, -21064, -442), true);
                        this.canSeeAll = this.settings.getBoolean(decodeString(19772, 29612, -336), false);
                        this.durationMillis = (long) NumberParser.parseDefault(ConnectionType.DEFAULT,
                              this.settings.getString(decodeString(20162, -4592, -32), decodeString(19808, -20968, -410)), 0.0, 2, null);
                        SharedSettings.INSTANCE.setValue(this.settings.getInt(decodeString(20152, -7835, -7), 6));
                        this.sizeLimit = this.settings.getInt(decodeString(19756, -26389, -377), 32);
                        this.localOnly = this.settings.getBoolean(decodeString(19971, -31447, -193), false);
                        this.stripColors = this.settings.getBoolean(decodeString(19720, -18575, -426), false);
                        warn = this.autoRefresh;
                        if (guard != null) {
                           break warningChecked;
                        }
                        if (!warn) {
                           break firstWarningDone;
                        }
                     } catch (Exception caught) {
                        CatchHook.onCatch();
                        try {
                           throw wrapException(caught);
                        } catch (Exception rethrown) {
                           error = rethrown;
                           CatchHook.onCatch();
                           throw wrapException(error);
                        }
                     }
                     try {
                        this.plugin.getLogger().warning(decodeString(20016, -24437, -123));
                        break firstWarningDone;
                     } catch (Exception caught) {
                        error = caught;
                     }
                     CatchHook.onCatch();
                     throw wrapException(error);
                  }
                  try {
                     if (guard != null) {
                        break secondWarning;
                     }
                     warn = this.stripColors;
                  } catch (Exception caught) {
                     CatchHook.onCatch();
                     throw wrapException(caught);
                  }
               }
               if (!warn) {
                  break warningsDone;
               }
            }
            this.plugin.getLogger().warning(decodeString(19847, -26767, -335));
         }
         try {
            if (guard != null || !manager.isVerbose()) {
               return;
            }
         } catch (Exception caught) {
            CatchHook.onCatch();
            throw wrapException(caught);
         }
         CharSequence entriesText = (CharSequence) Arrays.toString(this.serverEntries);
         StringBuilder builder = new StringBuilder().append(decodeString(19605, 1921, -500));
         StringBuilder withExcluded = builder.append(Arrays.toString(excluded));
         CharSequence combined = ArrayHelper2.concat(entriesText, (CharSequence) withExcluded.append(Arrays.toString(muted)).toString());
         StringBuilder blockedBuilder = new StringBuilder().append(decodeString(19861, 14557, -341));
         manager.log(ArrayHelper2.concat(combined, (CharSequence) blockedBuilder.append(Arrays.toString(this.blockedNames)).toString()));
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public ServerConfig(PluginContext plugin, ResourceLoader2 settings, int mask, Utilities marker) {
      this(plugin, (mask & 2) != 0 ? plugin.getConfigStore() : settings);
   }

   private static final Exception wrapException(Exception exception) {
      return exception;
   }

   private static final String decodeString(int id, int salt, int offset) {
      int adjustedId = id - offset;
      int adjustedSalt = salt - offset;
      int slot = (adjustedId ^ 0x4ee8) & 0xffff;
      if (decodedStrings[slot] == null) {
         char[] chars = encryptedStrings[slot].toCharArray();
         int base;
         switch (chars[0] & 0xff) {
            case 0: base = 235; break;
            case 1: base = 208; break;
            case 2: base = 138; break;
            case 3: base = 94; break;
            case 4: base = 219; break;
            case 5: base = 30; break;
            case 6: base = 180; break;
            case 7: base = 169; break;
            case 8: base = 181; break;
            case 9: base = 37; break;
            case 10: base = 213; break;
            case 11: base = 146; break;
            case 12: base = 15; break;
            case 13: base = 189; break;
            case 14: base = 158; break;
            case 15: base = 61; break;
            case 16: base = 237; break;
            case 17: base = 172; break;
            case 18: base = 50; break;
            case 19: base = 69; break;
            case 20: base = 107; break;
            case 21: base = 230; break;
            case 22: base = 13; break;
            case 23: base = 206; break;
            case 24: base = 52; break;
            case 25: base = 49; break;
            case 26: base = 155; break;
            case 27: base = 142; break;
            case 28: base = 97; break;
            case 29: base = 98; break;
            case 30: base = 60; break;
            case 31: base = 243; break;
            case 32: base = 167; break;
            case 33: base = 102; break;
            case 34: base = 185; break;
            case 35: base = 238; break;
            case 36: base = 218; break;
            case 37: base = 8; break;
            case 38: base = 187; break;
            case 39: base = 153; break;
            case 40: base = 236; break;
            case 41: base = 26; break;
            case 42: base = 164; break;
            case 43: base = 201; break;
            case 44: base = 176; break;
            case 45: base = 159; break;
            case 46: base = 38; break;
            case 47: base = 136; break;
            case 48: base = 41; break;
            case 49: base = 255; break;
            case 50: base = 3; break;
            case 51: base = 157; break;
            case 52: base = 205; break;
            case 53: base = 141; break;
            case 54: base = 200; break;
            case 55: base = 160; break;
            case 56: base = 85; break;
            case 57: base = 14; break;
            case 58: base = 22; break;
            case 59: base = 140; break;
            case 60: base = 71; break;
            case 61: base = 175; break;
            case 62: base = 168; break;
            case 63: base = 217; break;
            case 64: base = 11; break;
            case 65: base = 190; break;
            case 66: base = 186; break;
            case 67: base = 68; break;
            case 68: base = 244; break;
            case 69: base = 116; break;
            case 70: base = 1; break;
            case 71: base = 188; break;
            case 72: base = 96; break;
            case 73: base = 128; break;
            case 74: base = 84; break;
            case 75: base = 44; break;
            case 76: base = 125; break;
            case 77: base = 215; break;
            case 78: base = 90; break;
            case 79: base = 191; break;
            case 80: base = 174; break;
            case 81: base = 82; break;
            case 82: base = 6; break;
            case 83: base = 233; break;
            case 84: base = 202; break;
            case 85: base = 135; break;
            case 86: base = 224; break;
            case 87: base = 70; break;
            case 88: base = 139; break;
            case 89: base = 64; break;
            case 90: base = 132; break;
            case 91: base = 27; break;
            case 92: base = 223; break;
            case 93: base = 19; break;
            case 94: base = 75; break;
            case 95: base = 221; break;
            case 96: base = 225; break;
            case 97: base = 162; break;
            case 98: base = 33; break;
            case 99: base = 145; break;
            case 100: base = 130; break;
            case 101: base = 66; break;
            case 102: base = 16; break;
            case 103: base = 242; break;
            case 104: base = 115; break;
            case 105: base = 73; break;
            case 106: base = 32; break;
            case 107: base = 207; break;
            case 108: base = 161; break;
            case 109: base = 28; break;
            case 110: base = 74; break;
            case 111: base = 198; break;
            case 112: base = 179; break;
            case 113: base = 31; break;
            case 114: base = 134; break;
            case 115: base = 99; break;
            case 116: base = 171; break;
            case 117: base = 89; break;
            case 118: base = 144; break;
            case 119: base = 196; break;
            case 120: base = 149; break;
            case 121: base = 143; break;
            case 122: base = 117; break;
            case 123: base = 211; break;
            case 124: base = 210; break;
            case 125: base = 254; break;
            case 126: base = 103; break;
            case 127: base = 46; break;
            case 128: base = 137; break;
            case 129: base = 4; break;
            case 130: base = 5; break;
            case 131: base = 77; break;
            case 132: base = 67; break;
            case 133: base = 58; break;
            case 134: base = 53; break;
            case 135: base = 81; break;
            case 136: base = 165; break;
            case 137: base = 249; break;
            case 138: base = 83; break;
            case 139: base = 88; break;
            case 140: base = 212; break;
            case 141: base = 120; break;
            case 142: base = 59; break;
            case 143: base = 245; break;
            case 144: base = 113; break;
            case 145: base = 199; break;
            case 146: base = 80; break;
            case 147: base = 194; break;
            case 148: base = 0; break;
            case 149: base = 112; break;
            case 150: base = 17; break;
            case 151: base = 232; break;
            case 152: base = 192; break;
            case 153: base = 104; break;
            case 154: base = 63; break;
            case 155: base = 91; break;
            case 156: base = 21; break;
            case 157: base = 42; break;
            case 158: base = 100; break;
            case 159: base = 111; break;
            case 160: base = 197; break;
            case 161: base = 133; break;
            case 162: base = 240; break;
            case 163: base = 72; break;
            case 164: base = 204; break;
            case 165: base = 226; break;
            case 166: base = 250; break;
            case 167: base = 173; break;
            case 168: base = 152; break;
            case 169: base = 10; break;
            case 170: base = 222; break;
            case 171: base = 20; break;
            case 172: base = 183; break;
            case 173: base = 203; break;
            case 174: base = 154; break;
            case 175: base = 36; break;
            case 176: base = 252; break;
            case 177: base = 122; break;
            case 178: base = 56; break;
            case 179: base = 114; break;
            case 180: base = 62; break;
            case 181: base = 54; break;
            case 182: base = 118; break;
            case 183: base = 127; break;
            case 184: base = 150; break;
            case 185: base = 253; break;
            case 186: base = 248; break;
            case 187: base = 24; break;
            case 188: base = 55; break;
            case 189: base = 220; break;
            case 190: base = 86; break;
            case 191: base = 39; break;
            case 192: base = 108; break;
            case 193: base = 193; break;
            case 194: base = 251; break;
            case 195: base = 93; break;
            case 196: base = 121; break;
            case 197: base = 51; break;
            case 198: base = 184; break;
            case 199: base = 78; break;
            case 200: base = 156; break;
            case 201: base = 109; break;
            case 202: base = 151; break;
            case 203: base = 105; break;
            case 204: base = 110; break;
            case 205: base = 119; break;
            case 206: base = 195; break;
            case 207: base = 182; break;
            case 208: base = 34; break;
            case 209: base = 229; break;
            case 210: base = 177; break;
            case 211: base = 178; break;
            case 212: base = 25; break;
            case 213: base = 48; break;
            case 214: base = 214; break;
            case 215: base = 45; break;
            case 216: base = 18; break;
            case 217: base = 231; break;
            case 218: base = 163; break;
            case 219: base = 239; break;
            case 220: base = 2; break;
            case 221: base = 129; break;
            case 222: base = 170; break;
            case 223: base = 247; break;
            case 224: base = 126; break;
            case 225: base = 47; break;
            case 226: base = 12; break;
            case 227: base = 76; break;
            case 228: base = 147; break;
            case 229: base = 131; break;
            case 230: base = 95; break;
            case 231: base = 43; break;
            case 232: base = 148; break;
            case 233: base = 9; break;
            case 234: base = 79; break;
            case 235: base = 106; break;
            case 236: base = 87; break;
            case 237: base = 234; break;
            case 238: base = 92; break;
            case 239: base = 23; break;
            case 240: base = 40; break;
            case 241: base = 216; break;
            case 242: base = 246; break;
            case 243: base = 166; break;
            case 244: base = 29; break;
            case 245: base = 7; break;
            case 246: base = 65; break;
            case 247: base = 209; break;
            case 248: base = 124; break;
            case 249: base = 123; break;
            case 250: base = 241; break;
            case 251: base = 101; break;
            case 252: base = 35; break;
            case 253: base = 57; break;
            case 254: base = 228; break;
            default: base = 227; break;
         }
         int evenKey = (adjustedSalt & 0xff) - base;
         if (evenKey < 0) {
            evenKey += 256;
         }
         int oddKey = ((adjustedSalt & 0xffff) >>> 8) - base;
         if (oddKey < 0) {
            oddKey += 256;
         }
         for (int index = 0; index < chars.length; index++) {
            int parity = index % 2;
            char c = chars[index];
            if (parity == 0) {
               chars[index] = (char) (c ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
            } else {
               chars[index] = (char) (c ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
            }
         }
         decodedStrings[slot] = new String(chars).intern();
      }
      return decodedStrings[slot];
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
