package welsara;

import java.io.File;
import java.io.FileInputStream;
import java.sql.SQLException;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

final class StringDecryptor {
   private static final transient String[] encryptedStrings;
   private static final transient String[] decryptedStrings;
   protected static transient String cachedValue = "";

   // Writes a series of derived bytes into data around the given base and reports the parity of the final product.
   public static final boolean scramble(PluginContext context, byte[] data, int base) {
      try {
         String guard = DecodeException2.marker();
         int step;
         int bound;
         Throwable failure;
         checked: {
            IllegalArgumentException rejection;
            try {
               try {
                  if(context == null) {
                     throw new NullPointerException(decrypt(4761, 10394, -96));
                  }
                  step = base * 2;
                  bound = step;
                  break checked;
               } catch (IllegalArgumentException caught) {
                  rejection = caught;
               }
            } catch (Throwable caught) {
               failure = caught;
               Diagnostics.signal();
               throw failure;
            }
            Diagnostics.signal();
            try {
               throw passThrough(rejection);
            } catch (Throwable caught) {
               failure = caught;
               Diagnostics.signal();
               throw failure;
            }
         }
         while(true) {
            int product;
            fallback: {
               loopDone: {
                  int delta;
                  int cursor;
                  int span;
                  int pivot;
                  int factor;
                  tail: {
                     IllegalArgumentException rejection;
                     try {
                        if(bound > base) {
                           break loopDone;
                        }
                        delta = -(step - 1);
                        cursor = (base ^ 4) / 2 - delta;
                        cursor++;
                        span = cursor + delta;
                        pivot = (span ^ 5) - cursor;
                        factor = pivot * 64 * step + (pivot + delta);
                        try {
                           data[step + cursor] = (byte)(factor * 24 + cursor);
                           data[step + data.length - cursor] = 89;
                           data[base + (factor * cursor + delta)] = 70;
                           if(guard != null) {
                              data[step + data.length - delta] = 90;
                              break tail;
                           }
                           break fallback;
                        } catch (IllegalArgumentException caught) {
                           rejection = caught;
                        }
                     } catch (Throwable caught) {
                        failure = caught;
                        break;
                     }
                     Diagnostics.signal();
                     try {
                        throw passThrough(rejection);
                     } catch (Throwable caught) {
                        failure = caught;
                        break;
                     }
                  }
                  int mark = 0;
                  int settled;
                  shifted: {
                     try {
                        do {
                           data[step + data.length - (span + cursor)] = (byte)step;
                           data[step + data.length - pivot] = (byte)step;
                           data[step + data.length - (pivot * cursor - delta)] = (byte)step;
                           data[step + data.length - span * cursor] = (byte)step;
                           data[step + data.length - span] = (byte)pivot;
                           if(delta > pivot) {
                              data[step + data.length - span] = (byte)step;
                              cursor += delta;
                              span *= factor;
                              mark = delta;
                              settled = 0;
                              break shifted;
                           }
                        } while(step > cursor);
                        settled = 1;
                     } catch (Throwable caught) {
                        failure = caught;
                        break;
                     }
                  }
                  IllegalArgumentException rejection;
                  rejected: {
                     int position;
                     placed: {
                        IllegalArgumentException recovery;
                        recovered: {
                           IllegalArgumentException smallError;
                           tooSmall: {
                              IllegalArgumentException compareError;
                              compareFailed: {
                                 IllegalArgumentException upperError;
                                 upperFailed: {
                                    IllegalArgumentException upperCheckError;
                                    upperCheckFailed: {
                                       IllegalArgumentException equalError;
                                       equalFailed: {
                                          IllegalArgumentException equalCheckError;
                                          equalCheckFailed: {
                                             IllegalArgumentException resetError;
                                             resetFailed: {
                                                IllegalArgumentException innerError;
                                                innerFailed: {
                                                   IllegalArgumentException outerError;
                                                   try {
                                                      outerFailed:
                                                      while(true) {
                                                         if(settled != 0) {
                                                            mark = factor;
                                                         } else if(guard != null) {
                                                            try {
                                                               if(mark > factor) {
                                                                  throw new DecodeException2();
                                                               }
                                                            } catch (IllegalArgumentException caught) {
                                                               rejection = caught;
                                                               break rejected;
                                                            }
                                                            settled = 1;
                                                            continue;
                                                         }
                                                         position = mark;
                                                         try {
                                                            position += cursor;
                                                            context.accept(null);
                                                            data[base + factor] = (byte)(13 * factor + delta);
                                                            data[base + (factor + delta)] = -52;
                                                            mark = base;
                                                            if(guard != null) {
                                                               int counter = mark;
                                                               int left;
                                                               int right;
                                                               while(true) {
                                                                  stepped: {
                                                                     if(counter < step) {
                                                                        try {
                                                                           try {
                                                                              left = delta;
                                                                              right = span;
                                                                              if(guard == null || guard == null) {
                                                                                 break;
                                                                              }
                                                                              if(left >= right) {
                                                                                 break stepped;
                                                                              }
                                                                           } catch (IllegalArgumentException caught) {
                                                                              innerError = caught;
                                                                              break innerFailed;
                                                                           }
                                                                        } catch (IllegalArgumentException caught) {
                                                                           outerError = caught;
                                                                           break outerFailed;
                                                                        }
                                                                        position += (int)getJarEntryTime(base);
                                                                        int lhs;
                                                                        int rhs;
                                                                        try {
                                                                           lhs = position;
                                                                           rhs = span;
                                                                           if(guard != null) {
                                                                              try {
                                                                                 if(lhs < rhs) {
                                                                                    throw new DecodeException2();
                                                                                 }
                                                                              } catch (IllegalArgumentException caught) {
                                                                                 smallError = caught;
                                                                                 break tooSmall;
                                                                              }
                                                                              lhs = position;
                                                                              rhs = pivot;
                                                                           }
                                                                        } catch (IllegalArgumentException caught) {
                                                                           compareError = caught;
                                                                           break compareFailed;
                                                                        }
                                                                        skipped: {
                                                                           try {
                                                                              if(guard != null) {
                                                                                 try {
                                                                                    if(lhs > rhs) {
                                                                                       break skipped;
                                                                                    }
                                                                                    lhs = position;
                                                                                    rhs = factor;
                                                                                 } catch (IllegalArgumentException caught) {
                                                                                    upperError = caught;
                                                                                    break upperFailed;
                                                                                 }
                                                                              }
                                                                           } catch (IllegalArgumentException caught) {
                                                                              upperCheckError = caught;
                                                                              break upperCheckFailed;
                                                                           }
                                                                           written: {
                                                                              try {
                                                                                 if(guard == null) {
                                                                                    break written;
                                                                                 }
                                                                                 try {
                                                                                    if(lhs == rhs) {
                                                                                       break skipped;
                                                                                    }
                                                                                 } catch (IllegalArgumentException caught) {
                                                                                    equalError = caught;
                                                                                    break equalFailed;
                                                                                 }
                                                                              } catch (IllegalArgumentException caught) {
                                                                                 equalCheckError = caught;
                                                                                 break equalCheckFailed;
                                                                              }
                                                                              data[position] = (byte)counter;
                                                                              lhs = step * step;
                                                                              step = lhs;
                                                                              rhs = pivot * pivot * pivot;
                                                                           }
                                                                           resetChecked: {
                                                                              try {
                                                                                 if(guard == null) {
                                                                                    break resetChecked;
                                                                                 }
                                                                                 if(lhs > rhs) {
                                                                                    span = 0;
                                                                                 }
                                                                              } catch (IllegalArgumentException caught) {
                                                                                 resetError = caught;
                                                                                 break resetFailed;
                                                                              }
                                                                              counter++;
                                                                              delta++;
                                                                              span++;
                                                                              lhs = bound;
                                                                              rhs = counter;
                                                                           }
                                                                           bound = lhs + rhs;
                                                                           if(guard == null) {
                                                                              break stepped;
                                                                           }
                                                                           continue;
                                                                        }
                                                                        try {
                                                                           throw new SQLException();
                                                                        } catch (IllegalArgumentException caught) {
                                                                           equalError = caught;
                                                                           break equalFailed;
                                                                        }
                                                                     }
                                                                  }
                                                                  left = position;
                                                                  right = base;
                                                                  break;
                                                               }
                                                               position = left + right;
                                                               break placed;
                                                            }
                                                         } catch (IllegalArgumentException caught) {
                                                            recovery = caught;
                                                            break recovered;
                                                         }
                                                         settled = 0;
                                                      }
                                                   } catch (Throwable caught) {
                                                      failure = caught;
                                                      break;
                                                   }
                                                   Diagnostics.signal();
                                                   try {
                                                      try {
                                                         try {
                                                            throw passThrough(outerError);
                                                         } catch (IllegalArgumentException caught) {
                                                            innerError = caught;
                                                         }
                                                      } catch (IllegalArgumentException caught) {
                                                         recovery = caught;
                                                         break recovered;
                                                      }
                                                   } catch (Throwable caught) {
                                                      failure = caught;
                                                      break;
                                                   }
                                                }
                                                Diagnostics.signal();
                                                try {
                                                   try {
                                                      throw passThrough(innerError);
                                                   } catch (IllegalArgumentException caught) {
                                                      recovery = caught;
                                                      break recovered;
                                                   }
                                                } catch (Throwable caught) {
                                                   failure = caught;
                                                   break;
                                                }
                                             }
                                             Diagnostics.signal();
                                             try {
                                                try {
                                                   throw passThrough(resetError);
                                                } catch (IllegalArgumentException caught) {
                                                   recovery = caught;
                                                   break recovered;
                                                }
                                             } catch (Throwable caught) {
                                                failure = caught;
                                                break;
                                             }
                                          }
                                          Diagnostics.signal();
                                          try {
                                             try {
                                                try {
                                                   throw passThrough(equalCheckError);
                                                } catch (IllegalArgumentException caught) {
                                                   equalError = caught;
                                                }
                                             } catch (IllegalArgumentException caught) {
                                                recovery = caught;
                                                break recovered;
                                             }
                                          } catch (Throwable caught) {
                                             failure = caught;
                                             break;
                                          }
                                       }
                                       Diagnostics.signal();
                                       try {
                                          try {
                                             throw passThrough(equalError);
                                          } catch (IllegalArgumentException caught) {
                                             recovery = caught;
                                             break recovered;
                                          }
                                       } catch (Throwable caught) {
                                          failure = caught;
                                          break;
                                       }
                                    }
                                    Diagnostics.signal();
                                    try {
                                       try {
                                          try {
                                             throw passThrough(upperCheckError);
                                          } catch (IllegalArgumentException caught) {
                                             upperError = caught;
                                          }
                                       } catch (IllegalArgumentException caught) {
                                          recovery = caught;
                                          break recovered;
                                       }
                                    } catch (Throwable caught) {
                                       failure = caught;
                                       break;
                                    }
                                 }
                                 Diagnostics.signal();
                                 try {
                                    try {
                                       throw passThrough(upperError);
                                    } catch (IllegalArgumentException caught) {
                                       recovery = caught;
                                       break recovered;
                                    }
                                 } catch (Throwable caught) {
                                    failure = caught;
                                    break;
                                 }
                              }
                              Diagnostics.signal();
                              try {
                                 try {
                                    try {
                                       throw passThrough(compareError);
                                    } catch (IllegalArgumentException caught) {
                                       smallError = caught;
                                    }
                                 } catch (IllegalArgumentException caught) {
                                    recovery = caught;
                                    break recovered;
                                 }
                              } catch (Throwable caught) {
                                 failure = caught;
                                 break;
                              }
                           }
                           Diagnostics.signal();
                           try {
                              try {
                                 throw passThrough(smallError);
                              } catch (IllegalArgumentException caught) {
                                 recovery = caught;
                              }
                           } catch (Throwable caught) {
                              failure = caught;
                              break;
                           }
                        }
                        Diagnostics.signal();
                        try {
                           IllegalArgumentException handled = recovery;
                           position += delta;
                           data[base + factor] = (byte)(span - cursor - delta);
                           data[base + span * cursor] = (byte)(pivot - factor + delta);
                        } catch (Throwable caught) {
                           failure = caught;
                           break;
                        }
                     }
                     bumped: {
                        trimmed: {
                           unmatched: {
                              matched: {
                                 IllegalArgumentException matchError;
                                 try {
                                    try {
                                       if(position == factor + cursor) {
                                          cursor++;
                                          data[base + cursor * cursor] = (byte)(factor * (factor * (factor * cursor) + delta));
                                          data[0] = data[span];
                                          data[base + delta] = data[7];
                                          data[base + 7] ^= factor * cursor + span;
                                          break matched;
                                       }
                                       break unmatched;
                                    } catch (IllegalArgumentException caught) {
                                       matchError = caught;
                                    }
                                 } catch (Throwable caught) {
                                    failure = caught;
                                    break;
                                 }
                                 Diagnostics.signal();
                                 try {
                                    throw passThrough(matchError);
                                 } catch (Throwable caught) {
                                    failure = caught;
                                    break;
                                 }
                              }
                              IllegalArgumentException trimError;
                              try {
                                 while(true) {
                                    if(bound <= factor) {
                                       break trimmed;
                                    }
                                    pivot--;
                                    bound ^= pivot;
                                    try {
                                       if(guard == null) {
                                          break bumped;
                                       }
                                       if(guard == null) {
                                          break unmatched;
                                       }
                                    } catch (IllegalArgumentException caught) {
                                       trimError = caught;
                                       break;
                                    }
                                 }
                              } catch (Throwable caught) {
                                 failure = caught;
                                 break;
                              }
                              Diagnostics.signal();
                              try {
                                 throw passThrough(trimError);
                              } catch (Throwable caught) {
                                 failure = caught;
                                 break;
                              }
                           }
                           try {
                              data[base + pivot] = (byte)(span * (span * (factor * cursor)));
                              data[base + factor + pivot] = -42;
                              data[base + (factor * span - factor)] = -76;
                              data[base + factor + cursor] = (byte)pivot;
                              data[base + factor + span] = -26;
                           } catch (Throwable caught) {
                              failure = caught;
                              break;
                           }
                        }
                        try {
                           data[step + span] = 88;
                           step++;
                           bound++;
                        } catch (Throwable caught) {
                           failure = caught;
                           break;
                        }
                     }
                     try {
                        if(guard == null) {
                           break loopDone;
                        }
                        continue;
                     } catch (Throwable caught) {
                        failure = caught;
                        break;
                     }
                  }
                  Diagnostics.signal();
                  try {
                     throw passThrough(rejection);
                  } catch (Throwable caught) {
                     failure = caught;
                     break;
                  }
               }
               IllegalArgumentException rejection;
               productFailed: {
                  IllegalArgumentException productError;
                  try {
                     try {
                        product = (step + step) * (step * 2);
                        if(guard != null) {
                           try {
                              if(product <= step) {
                                 return true;
                              }
                              break fallback;
                           } catch (IllegalArgumentException caught) {
                              rejection = caught;
                              break productFailed;
                           }
                        }
                        return (product & 1) != 0;
                     } catch (IllegalArgumentException caught) {
                        productError = caught;
                     }
                  } catch (Throwable caught) {
                     failure = caught;
                     break;
                  }
                  Diagnostics.signal();
                  try {
                     try {
                        throw passThrough(productError);
                     } catch (IllegalArgumentException caught) {
                        rejection = caught;
                     }
                  } catch (Throwable caught) {
                     failure = caught;
                     break;
                  }
               }
               Diagnostics.signal();
               try {
                  throw passThrough(rejection);
               } catch (Throwable caught) {
                  failure = caught;
                  break;
               }
            }
            try {
               product = 0;
               return (product & 1) != 0;
            } catch (Throwable caught) {
               failure = caught;
               break;
            }
         }
         Diagnostics.signal();
         throw failure;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Decodes the packed string table into encryptedStrings.
   static {
      while(StringDecryptor.class.getName().charAt(5) != 'a') {}
      String[] decoded = new String[2];
      int count = 0;
      String source = "";
      int length = ""
              .length();
      char chunkLength = '\u0006';
      int start = -1;
      decode:
      while(true) {
         start++;
         char[] chars = source.substring(start, start + chunkLength).toCharArray();
         int charCount = chars.length;
         int index = 0;
         int limit = charCount;
         char[] buffer = chars;
         int seed = 47;
         int phase;
         if(charCount <= 1) {
            phase = 0;
         } else {
            phase = 1;
         }
         while(true) {
            if(phase == 0) {
               int keySeed = seed;
               char[] work = buffer;
               int at = index;
               while(true) {
                  char[] target = work;
                  int slot = at;
                  int key = keySeed;
                  char original = work[at];
                  int mask;
                  switch(index % 7) {
                  case 0:
                     mask = 69;
                     break;
                  case 1:
                     mask = 82;
                     break;
                  case 2:
                     mask = 92;
                     break;
                  case 3:
                     mask = 101;
                     break;
                  case 4:
                     mask = 7;
                     break;
                  case 5:
                     mask = 103;
                     break;
                  default:
                     mask = 29;
                     break;
                  }
                  target[slot] = (char)(original ^ (key ^ mask));
                  index++;
                  if(seed != 0) {
                     break;
                  }
                  keySeed = seed;
                  work = buffer;
                  at = seed;
               }
               phase = 1;
               continue;
            }
            int remaining = limit;
            char[] view = buffer;
            int seedCopy = seed;
            limit = remaining;
            if(remaining <= index) {
               String text = new String(buffer);
               int limitCopy = limit;
               decoded[count++] = text;
               if((start += chunkLength) < length) {
                  chunkLength = source.charAt(start);
                  break;
               }
               encryptedStrings = decoded;
               decryptedStrings = new String[2];
               Object marker = null;
               while(StringDecryptor.class.getSimpleName().length() != 2) {}
               break decode;
            }
            phase = 0;
         }
      }
   }

   public StringDecryptor() {}

   // Returns the timestamp of the JarAnchor class entry in the plugin jar, or -1 if it is not found.
   public static final long getJarEntryTime(long value) {
      try {
         String guard = DecodeException2.marker();
         long timestamp = -1L;
         String guardCopy = guard;
         String location = ClassFinder.getCodeLocation(JarAnchor.class);
         File file = new File(location);
         JarInputStream stream = new JarInputStream(new FileInputStream(file));
         long result;
         scanned: {
            Throwable failure;
            failed: {
               IllegalArgumentException renameError;
               renameFailed: {
                  IllegalArgumentException entryError;
                  try {
                     while(true) {
                        JarEntry nextJarEntry;
                        if((nextJarEntry = stream.getNextJarEntry()) != null) {
                           String name = nextJarEntry.getName();
                           try {
                              String className = name;
                              if(guardCopy != null) {
                                 try {
                                    if(className.length() > 6) {
                                       className = name.replace('/', '.').substring(0, name.length() - 6);
                                       name = className;
                                    }
                                 } catch (IllegalArgumentException caught) {
                                    renameError = caught;
                                    break renameFailed;
                                 }
                              } else {
                                 name = className;
                              }
                           } catch (IllegalArgumentException caught) {
                              entryError = caught;
                              break;
                           }
                           long time = nextJarEntry.getTime();
                           if(name.equals(JarAnchor.class.getName())) {
                              timestamp = time;
                           }
                           if(guardCopy != null) {
                              continue;
                           }
                        }
                        result = timestamp;
                        break scanned;
                     }
                  } catch (Throwable caught) {
                     failure = caught;
                     break failed;
                  }
                  Diagnostics.signal();
                  try {
                     try {
                        throw passThrough(entryError);
                     } catch (IllegalArgumentException caught) {
                        renameError = caught;
                     }
                  } catch (Throwable caught) {
                     failure = caught;
                     break failed;
                  }
               }
               Diagnostics.signal();
               try {
                  throw passThrough(renameError);
               } catch (Throwable caught) {
                  failure = caught;
               }
            }
            closeOnFailure: {
               JarInputStream openStream;
               try {
                  openStream = stream;
                  if(guardCopy != null) {
                     if(openStream == null) {
                        break closeOnFailure;
                     }
                     openStream = stream;
                  }
               } catch (IllegalArgumentException caught) {
                  Diagnostics.signal();
                  throw passThrough(caught);
               }
               openStream.close();
            }
            throw failure;
         }
         closeOnSuccess: {
            JarInputStream openStream;
            try {
               openStream = stream;
               if(guardCopy != null) {
                  if(openStream == null) {
                     break closeOnSuccess;
                  }
                  openStream = stream;
               }
            } catch (IllegalArgumentException caught) {
               Diagnostics.signal();
               throw passThrough(caught);
            }
            openStream.close();
         }
         try {
            if(Bounds.enabled()) {
               DecodeException2.notice(decrypt(4631, -366, -225));
            }
            return result;
         } catch (IllegalArgumentException caught) {
            Diagnostics.signal();
            throw passThrough(caught);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   // Decrypts the table entry selected by id and salt, caching the result.
   private static final String decrypt(int id, int key, int salt) {
      int index = id - salt;
      int mixedKey = key - salt;
      int slot = (index ^ 0x12f8) & 0xffff;
      if(decryptedStrings[slot] == null) {
         char[] chars = encryptedStrings[slot].toCharArray();
         int seed;
         switch(chars[0] & 0xff) {
         case 0:
            seed = 107;
            break;
         case 1:
            seed = 172;
            break;
         case 2:
            seed = 170;
            break;
         case 3:
            seed = 218;
            break;
         case 4:
            seed = 235;
            break;
         case 5:
            seed = 51;
            break;
         case 6:
            seed = 125;
            break;
         case 7:
            seed = 178;
            break;
         case 8:
            seed = 224;
            break;
         case 9:
            seed = 40;
            break;
         case 10:
            seed = 1;
            break;
         case 11:
            seed = 207;
            break;
         case 12:
            seed = 249;
            break;
         case 13:
            seed = 43;
            break;
         case 14:
            seed = 195;
            break;
         case 15:
            seed = 226;
            break;
         case 16:
            seed = 79;
            break;
         case 17:
            seed = 202;
            break;
         case 18:
            seed = 49;
            break;
         case 19:
            seed = 42;
            break;
         case 20:
            seed = 122;
            break;
         case 21:
            seed = 84;
            break;
         case 22:
            seed = 128;
            break;
         case 23:
            seed = 181;
            break;
         case 24:
            seed = 109;
            break;
         case 25:
            seed = 96;
            break;
         case 26:
            seed = 223;
            break;
         case 27:
            seed = 77;
            break;
         case 28:
            seed = 121;
            break;
         case 29:
            seed = 153;
            break;
         case 30:
            seed = 174;
            break;
         case 31:
            seed = 3;
            break;
         case 32:
            seed = 37;
            break;
         case 33:
            seed = 4;
            break;
         case 34:
            seed = 238;
            break;
         case 35:
            seed = 199;
            break;
         case 36:
            seed = 149;
            break;
         case 37:
            seed = 95;
            break;
         case 38:
            seed = 63;
            break;
         case 39:
            seed = 197;
            break;
         case 40:
            seed = 201;
            break;
         case 41:
            seed = 255;
            break;
         case 42:
            seed = 179;
            break;
         case 43:
            seed = 177;
            break;
         case 44:
            seed = 220;
            break;
         case 45:
            seed = 20;
            break;
         case 46:
            seed = 131;
            break;
         case 47:
            seed = 225;
            break;
         case 48:
            seed = 206;
            break;
         case 49:
            seed = 105;
            break;
         case 50:
            seed = 162;
            break;
         case 51:
            seed = 99;
            break;
         case 52:
            seed = 108;
            break;
         case 53:
            seed = 228;
            break;
         case 54:
            seed = 47;
            break;
         case 55:
            seed = 6;
            break;
         case 56:
            seed = 123;
            break;
         case 57:
            seed = 168;
            break;
         case 58:
            seed = 127;
            break;
         case 59:
            seed = 56;
            break;
         case 60:
            seed = 158;
            break;
         case 61:
            seed = 244;
            break;
         case 62:
            seed = 116;
            break;
         case 63:
            seed = 39;
            break;
         case 64:
            seed = 5;
            break;
         case 65:
            seed = 165;
            break;
         case 66:
            seed = 98;
            break;
         case 67:
            seed = 164;
            break;
         case 68:
            seed = 212;
            break;
         case 69:
            seed = 233;
            break;
         case 70:
            seed = 81;
            break;
         case 71:
            seed = 119;
            break;
         case 72:
            seed = 7;
            break;
         case 73:
            seed = 184;
            break;
         case 74:
            seed = 234;
            break;
         case 75:
            seed = 150;
            break;
         case 76:
            seed = 196;
            break;
         case 77:
            seed = 106;
            break;
         case 78:
            seed = 80;
            break;
         case 79:
            seed = 28;
            break;
         case 80:
            seed = 68;
            break;
         case 81:
            seed = 110;
            break;
         case 82:
            seed = 67;
            break;
         case 83:
            seed = 239;
            break;
         case 84:
            seed = 217;
            break;
         case 85:
            seed = 85;
            break;
         case 86:
            seed = 82;
            break;
         case 87:
            seed = 248;
            break;
         case 88:
            seed = 230;
            break;
         case 89:
            seed = 38;
            break;
         case 90:
            seed = 45;
            break;
         case 91:
            seed = 103;
            break;
         case 92:
            seed = 253;
            break;
         case 93:
            seed = 118;
            break;
         case 94:
            seed = 14;
            break;
         case 95:
            seed = 113;
            break;
         case 96:
            seed = 24;
            break;
         case 97:
            seed = 142;
            break;
         case 98:
            seed = 120;
            break;
         case 99:
            seed = 134;
            break;
         case 100:
            seed = 204;
            break;
         case 101:
            seed = 114;
            break;
         case 102:
            seed = 188;
            break;
         case 103:
            seed = 61;
            break;
         case 104:
            seed = 88;
            break;
         case 105:
            seed = 55;
            break;
         case 106:
            seed = 231;
            break;
         case 107:
            seed = 148;
            break;
         case 108:
            seed = 35;
            break;
         case 109:
            seed = 59;
            break;
         case 110:
            seed = 193;
            break;
         case 111:
            seed = 133;
            break;
         case 112:
            seed = 180;
            break;
         case 113:
            seed = 245;
            break;
         case 114:
            seed = 175;
            break;
         case 115:
            seed = 104;
            break;
         case 116:
            seed = 69;
            break;
         case 117:
            seed = 64;
            break;
         case 118:
            seed = 132;
            break;
         case 119:
            seed = 189;
            break;
         case 120:
            seed = 198;
            break;
         case 121:
            seed = 147;
            break;
         case 122:
            seed = 191;
            break;
         case 123:
            seed = 101;
            break;
         case 124:
            seed = 9;
            break;
         case 125:
            seed = 94;
            break;
         case 126:
            seed = 137;
            break;
         case 127:
            seed = 159;
            break;
         case 128:
            seed = 152;
            break;
         case 129:
            seed = 135;
            break;
         case 130:
            seed = 155;
            break;
         case 131:
            seed = 12;
            break;
         case 132:
            seed = 252;
            break;
         case 133:
            seed = 11;
            break;
         case 134:
            seed = 144;
            break;
         case 135:
            seed = 182;
            break;
         case 136:
            seed = 129;
            break;
         case 137:
            seed = 21;
            break;
         case 138:
            seed = 33;
            break;
         case 139:
            seed = 18;
            break;
         case 140:
            seed = 210;
            break;
         case 141:
            seed = 146;
            break;
         case 142:
            seed = 62;
            break;
         case 143:
            seed = 167;
            break;
         case 144:
            seed = 112;
            break;
         case 145:
            seed = 251;
            break;
         case 146:
            seed = 2;
            break;
         case 147:
            seed = 83;
            break;
         case 148:
            seed = 242;
            break;
         case 149:
            seed = 57;
            break;
         case 150:
            seed = 227;
            break;
         case 151:
            seed = 185;
            break;
         case 152:
            seed = 229;
            break;
         case 153:
            seed = 126;
            break;
         case 154:
            seed = 71;
            break;
         case 155:
            seed = 31;
            break;
         case 156:
            seed = 216;
            break;
         case 157:
            seed = 124;
            break;
         case 158:
            seed = 200;
            break;
         case 159:
            seed = 93;
            break;
         case 160:
            seed = 156;
            break;
         case 161:
            seed = 16;
            break;
         case 162:
            seed = 243;
            break;
         case 163:
            seed = 161;
            break;
         case 164:
            seed = 72;
            break;
         case 165:
            seed = 60;
            break;
         case 166:
            seed = 54;
            break;
         case 167:
            seed = 91;
            break;
         case 168:
            seed = 53;
            break;
         case 169:
            seed = 247;
            break;
         case 170:
            seed = 73;
            break;
         case 171:
            seed = 222;
            break;
         case 172:
            seed = 19;
            break;
         case 173:
            seed = 190;
            break;
         case 174:
            seed = 78;
            break;
         case 175:
            seed = 89;
            break;
         case 176:
            seed = 74;
            break;
         case 177:
            seed = 30;
            break;
         case 178:
            seed = 46;
            break;
         case 179:
            seed = 205;
            break;
         case 180:
            seed = 241;
            break;
         case 181:
            seed = 15;
            break;
         case 182:
            seed = 141;
            break;
         case 183:
            seed = 221;
            break;
         case 184:
            seed = 163;
            break;
         case 185:
            seed = 0;
            break;
         case 186:
            seed = 213;
            break;
         case 187:
            seed = 76;
            break;
         case 188:
            seed = 169;
            break;
         case 189:
            seed = 70;
            break;
         case 190:
            seed = 44;
            break;
         case 191:
            seed = 27;
            break;
         case 192:
            seed = 250;
            break;
         case 193:
            seed = 87;
            break;
         case 194:
            seed = 240;
            break;
         case 195:
            seed = 139;
            break;
         case 196:
            seed = 102;
            break;
         case 197:
            seed = 183;
            break;
         case 198:
            seed = 254;
            break;
         case 199:
            seed = 50;
            break;
         case 200:
            seed = 176;
            break;
         case 201:
            seed = 215;
            break;
         case 202:
            seed = 86;
            break;
         case 203:
            seed = 22;
            break;
         case 204:
            seed = 157;
            break;
         case 205:
            seed = 17;
            break;
         case 206:
            seed = 130;
            break;
         case 207:
            seed = 208;
            break;
         case 208:
            seed = 97;
            break;
         case 209:
            seed = 32;
            break;
         case 210:
            seed = 203;
            break;
         case 211:
            seed = 10;
            break;
         case 212:
            seed = 166;
            break;
         case 213:
            seed = 65;
            break;
         case 214:
            seed = 117;
            break;
         case 215:
            seed = 154;
            break;
         case 216:
            seed = 160;
            break;
         case 217:
            seed = 23;
            break;
         case 218:
            seed = 100;
            break;
         case 219:
            seed = 151;
            break;
         case 220:
            seed = 90;
            break;
         case 221:
            seed = 246;
            break;
         case 222:
            seed = 48;
            break;
         case 223:
            seed = 237;
            break;
         case 224:
            seed = 66;
            break;
         case 225:
            seed = 186;
            break;
         case 226:
            seed = 187;
            break;
         case 227:
            seed = 75;
            break;
         case 228:
            seed = 145;
            break;
         case 229:
            seed = 171;
            break;
         case 230:
            seed = 138;
            break;
         case 231:
            seed = 29;
            break;
         case 232:
            seed = 192;
            break;
         case 233:
            seed = 52;
            break;
         case 234:
            seed = 36;
            break;
         case 235:
            seed = 236;
            break;
         case 236:
            seed = 209;
            break;
         case 237:
            seed = 41;
            break;
         case 238:
            seed = 232;
            break;
         case 239:
            seed = 143;
            break;
         case 240:
            seed = 214;
            break;
         case 241:
            seed = 25;
            break;
         case 242:
            seed = 8;
            break;
         case 243:
            seed = 211;
            break;
         case 244:
            seed = 140;
            break;
         case 245:
            seed = 136;
            break;
         case 246:
            seed = 58;
            break;
         case 247:
            seed = 194;
            break;
         case 248:
            seed = 115;
            break;
         case 249:
            seed = 219;
            break;
         case 250:
            seed = 13;
            break;
         case 251:
            seed = 173;
            break;
         case 252:
            seed = 26;
            break;
         case 253:
            seed = 111;
            break;
         case 254:
            seed = 34;
            break;
         case 255:
         default:
            seed = 92;
         }

         int mix = seed;
         int low = (mixedKey & 0xff) - mix;
         if(low < 0) {
            low += 256;
         }
         int high = ((mixedKey & 0xffff) >>> 8) - mix;
         if(high < 0) {
            high += 256;
         }

         for(int position = 0; position < chars.length; position++) {
            int parity = position % 2;
            int at = position;
            char c = chars[at];
            if(parity == 0) {
               chars[at] = (char)(c ^ low);
               low = ((low >>> 3 | low << 5) ^ chars[position]) & 0xff;
            } else {
               chars[at] = (char)(c ^ high);
               high = ((high >>> 3 | high << 5) ^ chars[position]) & 0xff;
            }
         }

         decryptedStrings[slot] = new String(chars).intern();
      }

      return decryptedStrings[slot];
   }

   private static final IllegalArgumentException passThrough(IllegalArgumentException exception) {
      return exception;
   }
}
