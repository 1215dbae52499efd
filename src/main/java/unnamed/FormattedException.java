/*
 * Builds a runtime exception whose message is produced by String.format, and hosts a static
 * routine that turns one ChatLine into context-menu entries. dispatchEvent reads the line's mode
 * and, under the conditions each case sets, adds an entry for modes 1 to 6 through
 * ChatRenderer.dispatchMenuOption or MessageSender.computeHash. For lines flagged isIf3 it then
 * either adds one selection-use entry while client.selectionActive is set, or walks option slots 9
 * down to 0. That walk adds an entry for each slot with a usable option name and puts that slot's
 * sub-options into client.chatPanel tabs. Any RuntimeException is rethrown through
 * ExceptionWrapper.wrap with a fixed tag.
 */
package unnamed;

public class FormattedException extends RuntimeException {

    /**
     * The pattern is formatted right here, so args must match the pattern's specifiers; a mismatch
     * makes String.format throw before this exception is created.
     */
    public FormattedException(final String pattern, final Object[] args) {
        super(String.format(pattern, args));
    }

    // guard must be -137584385; any other value aborts the method
    static final void dispatchEvent(ChatLine message, int guard) {
        // The whole body sits in one try, so any RuntimeException from the callees reaches the
        // caller as the wrapped exception built in the catch.
        try {
            // Mode 1 adds one entry with action code 24, the sender as its text and an empty
            // target; id and itemId are passed after multiplying by their fixed constants, as
            // everywhere in this method.
            if (267370013 * message.mode == 1) {
                if (guard != -137584385) throw new IllegalStateException();
                ChatRenderer.dispatchMenuOption(message.sender, "", 24, 0, 0, message.id * -1142910703, 671506267 * message.itemId, false, -1, 1788268502);
            }

            // Mode 2 is skipped while a selection is active; otherwise the trimmed text from
            // ConfigLoader becomes the label, with action 25 and a target made of a color tag
            // followed by the message prefix.
            if (message.mode * 267370013 == 2 && !client.selectionActive) {
                if (guard != -137584385) throw new IllegalStateException();
                String label = ConfigLoader.getTrimmedText(message, 49324);
                // A null label adds no entry.
                if (null != label) {
                    if (guard != -137584385) throw new IllegalStateException();
                    ChatRenderer.dispatchMenuOption(label, ColorCode.colorTag(65280, -1978635971) + message.prefix, 25, 0, -1, message.id * -1142910703, 671506267 * message.itemId, false, -1, 912041835);
                }
            }

            // Modes 3 to 6 use MessageSender.computeHash, with action codes 26, 28, 29 and 30;
            // mode 3 passes the GLOBAL channel id as its text instead of the sender.
            if (267370013 * message.mode == 3) {
                if (guard != -137584385) return;
                MessageSender.computeHash(ChannelIds.GLOBAL, "", 26, 0, 0, message.id * -1142910703, 1925348589);
            }

            if (267370013 * message.mode == 4) MessageSender.computeHash(message.sender, "", 28, 0, 0, message.id * -1142910703, -712947807);
            if (267370013 * message.mode == 5) MessageSender.computeHash(message.sender, "", 29, 0, 0, message.id * -1142910703, 572797164);

            if (267370013 * message.mode == 6) {
                if (guard != -137584385) return;
                // Mode 6 adds its action-30 entry only when no selection is pending.
                if (client.pendingSelection == null) {
                    if (guard != -137584385) return;
                    MessageSender.computeHash(message.sender, "", 30, 0, -1, message.id * -1142910703, 2045367746);
                }
            }

            // The mode checks above never return early, so an isIf3 line can get both a mode entry
            // and option entries.
            if (message.isIf3) {
                if (guard != -137584385) return;
                // While a selection is active, the option slots are replaced by a single use-on
                // entry with action 58. It is added only when the click mask passes FlagChecker
                // and bit 32 of DefinitionCache.flagBits (after its constant multiply) is set.
                if (client.selectionActive) {
                    if (guard != -137584385) throw new IllegalStateException();

                    if (FlagChecker.isFlagged(BitUtils.getWidgetClickMask(message, 102479626), -1440425861)) {
                        if (guard != -137584385) throw new IllegalStateException();

                        if (32 == (1677013351 * DefinitionCache.flagBits & 32)) {
                            if (guard != -137584385) return;
                            // The target joins the selection name, the current ChatLog name and
                            // the line text with single spaces.
                            ChatRenderer.dispatchMenuOption(client.selectionAction, client.selectionName + " " + ChatLog.currentName + " " + message.text, 58, 0, message.childIndex * 2106540799, message.id * -1142910703, message.itemId * 671506267, false, -1, 2138110366);
                        }
                    }
                } else {
                    // Slots are walked from 9 down to 0, so higher slots are dispatched first.
                    int option = 9;

                    while (true) {
                        // After slot 0 has been handled, one final action-30 entry with the
                        // ALTERNATE channel id is added when the click mask passes ClickMaskCheck,
                        // and then the loop ends.
                        if (option < 0) {

                            if (ClickMaskCheck.isEnabled(BitUtils.getWidgetClickMask(message, 102479626), (byte) 1)) {
                                if (guard != -137584385) return;
                                MessageSender.computeHash(ChannelIds.ALTERNATE, "", 30, 0, 2106540799 * message.childIndex, message.id * -1142910703, -1808401598);
                            }

                            break;
                        }

                        if (guard != -137584385) throw new IllegalStateException();

                        // When this slot equals replyIndex (after its constant multiply), the
                        // trimmed text is added as an action-25 entry before the slot's own
                        // option.
                        if (option == 1334861409 * message.replyIndex) {
                            String titleOption = ConfigLoader.getTrimmedText(message, 49324);
                            if (titleOption != null) {
                                if (guard != -137584385) throw new IllegalStateException();
                                ChatRenderer.dispatchMenuOption(titleOption, message.text, 25, 0, 2106540799 * message.childIndex, message.id * -1142910703, message.itemId * 671506267, false, -1, 1546728436);
                            }
                        }

                        // Bit 1 + option of the click mask enables this slot, because + binds
                        // tighter than >>; for example option 3 tests (mask >> 4) & 1.
                        boolean isMod = 0 != (BitUtils.getWidgetClickMask(message, 102479626) >> 1 + option & 1);
                        String[] optionNames;

                        // option texts are only used when the mask bit is set or names are present
                        if (isMod) {
                            if (guard != -137584385) throw new IllegalStateException();
                            optionNames = message.options;
                        } else {
                            if (guard != -137584385) throw new IllegalStateException();
                            // Without the mask bit, the option texts are still used if a names
                            // array exists; otherwise the slot yields no name.
                            optionNames = message.names == null ? null : message.options;
                        }

                        // A slot gets a name only if the array is long enough, its entry is
                        // non-null and the entry is not blank after trim. A whitespace-only text
                        // leaves optionName null.
                        String optionName = null;

                        if (null != optionNames) {
                            if (guard != -137584385) throw new IllegalStateException();
                            if (optionNames.length > option) {
                                if (guard != -137584385) return;
                                if (null != optionNames[option]) {
                                    if (guard != -137584385) return;
                                    if (optionNames[option].trim().length() != 0) {
                                        optionName = optionNames[option];
                                    } else {
                                        if (guard != -137584385) throw new IllegalStateException();
                                        optionName = null;
                                    }
                                }
                            }
                        }

                        if (null != optionName) {
                            if (guard != -137584385) throw new IllegalStateException();

                            int dispatchId;
                            int menuAction;
                            // Slots above replyIndex use action 1007 and always pass false for the
                            // secure flag. Slots at or below it use action 57 and carry the line's
                            // isSecure. The slot number is sent 1-based as option + 1.
                            if (option > message.replyIndex * 1334861409) {
                                menuAction = 1007;
                                dispatchId = ChatRenderer.dispatchMenuOption(optionName, message.text, menuAction, 1 + option, message.childIndex * 2106540799, message.id * -1142910703, message.itemId * 671506267, false, -1, 1408871151);
                            } else {
                                menuAction = 57;
                                dispatchId = ChatRenderer.dispatchMenuOption(optionName, message.text, menuAction, option + 1, message.childIndex * 2106540799, message.id * -1142910703, message.itemId * 671506267, message.isSecure, -1, 279844651);
                            }

                            // messagesByIndex[option] holds sub-option texts for this slot; each
                            // one that passes the checks below goes into the chat tab chosen by
                            // the returned dispatchId.
                            if (null != message.messagesByIndex) {
                                if (guard != -137584385) throw new IllegalStateException();

                                if (option < message.messagesByIndex.length) {
                                    if (guard != -137584385) throw new IllegalStateException();

                                    if (message.messagesByIndex[option] != null) {
                                        if (guard != -137584385) throw new IllegalStateException();
                                        String[] minimuMessages = message.messagesByIndex[option];

                                        // Sub-options are visited from last to first.
                                        for (int i = minimuMessages.length - 1; i >= 0; --i) {
                                            if (guard != -137584385) throw new IllegalStateException();
                                            // sub-option index in the high half, option index in the low half
                                            int packedIndex = 1 + option | i + 1 << 16;
                                            // With option 2 and i 0 the packed value is 3 | (1 <<
                                            // 16) = 65539, since + binds tighter than both << and
                                            // |.
                                            if (minimuMessages[i] != null) {
                                                if (guard != -137584385) return;
                                                // Null and empty sub-texts are skipped, but unlike
                                                // option names, whitespace-only text is not filtered
                                                // here.
                                                if (!minimuMessages[i].isEmpty()) {
                                                    if (guard != -137584385) return;
                                                    String sender = minimuMessages[i];
                                                    int width = 2106540799 * message.childIndex;
                                                    int x = -1142910703 * message.id;
                                                    int y = 671506267 * message.itemId;
                                                    // While the menu is locked, the sub-entry is
                                                    // dropped.
                                                    if (client.menuLocked) {
                                                        if (guard != -137584385) throw new IllegalStateException();
                                                    } else {
                                                        // Action codes of 2000 or more are reduced by 2000
                                                        // before the type checks; the 1007 and 57 used here
                                                        // stay unchanged.
                                                        int type = menuAction;
                                                        if (menuAction >= 2000) {
                                                            type = menuAction - 2000;
                                                        }

                                                        if (1751453837 * BitCheck.modeValue != -1 && guard != -137584385) throw new IllegalStateException();
                                                        boolean isOwner = true;
                                                        if (!isOwner) {
                                                            if (guard != -137584385) throw new IllegalStateException();
                                                            isOwner = type == 14 || type == 15 || type >= 44 && type <= 51;
                                                        }

                                                        boolean isSenderValid = isOwner;
                                                        if (!isOwner) {
                                                            if (guard != -137584385) throw new IllegalStateException();
                                                            isSenderValid = ByteFlags.hasFlag(type, (byte) 10);
                                                        }

                                                        boolean allowDeliver;
                                                        if (!isSenderValid) {
                                                            if (guard != -137584385) throw new IllegalStateException();
                                                            allowDeliver = false;
                                                        } else {
                                                            // The action is tested in turn against IconCheck,
                                                            // RankCheck, the ranges 7 to 13 and 16 to 22, and
                                                            // ByteFlags bit 40; the first match ends the chain.
                                                            isSenderValid = IconCheck.isIcon(menuAction, 116940501);
                                                            if (!isSenderValid) {
                                                                if (guard != -137584385) throw new IllegalStateException();
                                                                isSenderValid = RankCheck.isSpecialMode(menuAction, 463680902);
                                                            }

                                                            if (!isSenderValid) {
                                                                if (guard != -137584385) return;
                                                                isSenderValid = 7 == menuAction || menuAction == 8 || menuAction >= 9 && menuAction <= 13;
                                                            }

                                                            if (!isSenderValid) {
                                                                if (guard != -137584385) throw new IllegalStateException();
                                                                isSenderValid = menuAction == 16 || menuAction == 17 || menuAction >= 18 && menuAction <= 22;
                                                            }

                                                            if (!isSenderValid) {
                                                                if (guard != -137584385) throw new IllegalStateException();
                                                                isSenderValid = ByteFlags.hasFlag(menuAction, (byte) 40);
                                                            }

                                                            // A matching action is then filtered by the channel
                                                            // type. NONE blocks it, HIGH lets it through only
                                                            // when ByteFlags.hasFlag(action, 79) holds, and any
                                                            // other type allows it. An action that matched none
                                                            // of the tests is delivered.
                                                            if (isSenderValid) {
                                                                if (guard != -137584385) return;
                                                                ChannelType visibilityMode = client.chatSettings.getChannelType(-1, (byte) 86);
                                                                if (ChannelType.NONE == visibilityMode) {
                                                                    allowDeliver = false;
                                                                } else if (ChannelType.HIGH == visibilityMode) {
                                                                    if (guard != -137584385) throw new IllegalStateException();
                                                                    allowDeliver = ByteFlags.hasFlag(menuAction, (byte) 79);
                                                                } else {
                                                                    allowDeliver = true;
                                                                }
                                                            } else {
                                                                allowDeliver = true;
                                                            }
                                                        }

                                                        if (!allowDeliver) {
                                                            if (guard != -137584385) throw new IllegalStateException();
                                                        } else if (dispatchId >= 0) {
                                                            if (guard != -137584385) throw new IllegalStateException();

                                                            if (dispatchId >= client.chatPanel.tabs.length) {
                                                                if (guard != -137584385) throw new IllegalStateException();
                                                            } else {
                                                                // An empty tab slot is filled with a new
                                                                // ChatTab(false) before its first add.
                                                                if (client.chatPanel.tabs[dispatchId] == null) {
                                                                    if (guard != -137584385) throw new IllegalStateException();
                                                                    client.chatPanel.tabs[dispatchId] = new ChatTab(false);
                                                                }

                                                                // The sub-entry reuses the slot's action code and
                                                                // carries the packed index in place of the plain
                                                                // slot number.
                                                                client.chatPanel.tabs[dispatchId].add(sender,
                                                                    "",
                                                                    menuAction,
                                                                    packedIndex,
                                                                    width,
                                                                    x,
                                                                    y,
                                                                    false,
                                                                    -1,
                                                                    1435642625);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The decrement comes after all work for the slot, so slot 0 is handled
                        // before the option < 0 exit runs.
                        --option;
                    }
                }
            }
        } catch (RuntimeException e) {
            // The fixed tag string is attached so failures from this method can be told apart in
            // the wrapped exception.
            throw ExceptionWrapper.wrap(e, "qh.ml(" + ')');
        }
    }
}
