/*
 * Holds one Grand Exchange event decoded from a network buffer: a name, a status string, a slot, a
 * timestamp and a GrandExchangeOffer built from the decoded price and quantity. The same class
 * also carries two static client routines. One refreshes every actor listed in the client's index
 * set. The other is a script interpreter step for opcodes 1400 to 1439, or 2000 and above with an
 * explicit component id. It pops a signature, arguments and a handler id from the shared script
 * stacks, then stores the packed array on a component or its script. Most bodies rethrow
 * RuntimeException through ExceptionWrapper with a label.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSGrandExchangeEvent;

public class GrandExchangeEventEntry implements RSGrandExchangeEvent {

    public final GrandExchangeOffer offer;
    String name;
    public final long timestamp;
    public final int slot;
    String status;
    public static final int VERSION = 1;

    public String getStatus() {
        return status;
    }

    public String getNameChecked(byte check) {
        try {
            return this.name;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "pk.ab(" + ')');
        }
    }

    public String getName() {
        return name;
    }

    public String getNameAlt() {
        return name;
    }

    public String getNameLabel() {
        return name;
    }

    /**
     * For each element of client.players, walks the first (scaled) indexSet.size entries of
     * indexSet.indices. It looks each one up in GameAssets.actorTable.actors and refreshes the
     * actors that are present, skipping null slots. A check other than 1915519075 throws
     * IllegalStateException once the player iterator yields an element; an empty player collection
     * returns without any check.
     */
    static final void updateInterfaces(int check) {
        try {
            Iterator iterator = client.players.iterator();

            label51:
            while(true) {
                while(true) {
                    if (!iterator.hasNext()) {
                        break label51;
                    }

                    if (check != 1915519075) {
                        throw new IllegalStateException();
                    }

                    ClientPlayer player = (ClientPlayer)iterator.next();

                    for(int index = 0; index < -840037745 * client.indexSet.size; ++index) {
                        if (check != 1915519075) {
                            throw new IllegalStateException();
                        }

                        // Each stored index addresses actorTable.actors directly, so the table
                        // must be longer than the largest index held in indexSet.
                        Actor actor = GameAssets.actorTable.actors[client.indexSet.indices[index]];
                        if (actor != null) {
                            if (check != 1915519075) {
                                throw new IllegalStateException();
                            }

                            actor.refresh((byte)-25);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "pk.oh(" + ')');
        }
    }

    /**
     * Delegates to SceneLoader.initMapData and rethrows any runtime failure wrapped with a label.
     */
    static void initMapArrays(byte check) {
        try {
            SceneLoader.initMapData();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "pk.ab(" + ')');
        }
    }

    public String getStatusAlt() {
        return status;
    }

    public String getNameSecondary() {
        return name;
    }

    public String getStatusChecked(byte check) {
        try {
            return this.status;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "pk.aw(" + ')');
        }
    }

    /**
     * Reads fields in a fixed order: name string, status string, slot number, timestamp long, then
     * price and total quantity ints. The buffer must be positioned at the start of a record laid
     * out exactly that way, and reordering these reads would shift every later field. Slot and
     * timestamp are stored multiplied by constants.
     */
    GrandExchangeEventEntry(Buffer buffer, byte sellFlag, int itemId) {
        this.name = buffer.readString((short)-11118);
        this.status = buffer.readString((short)1153);
        this.slot = buffer.readNumber(-1111889600) * 1884908559;
        this.timestamp = buffer.readLong(1799609358) * -2102498451089530397L;
        int price = buffer.readInt(271085191);
        int totalQuantity = buffer.readInt(256276078);
        // The offer is always built fresh in phase 2 with nothing sold or spent yet. Only the sell
        // flag, price, total quantity and item id come from the inputs, and the numeric ones are
        // stored scaled by constants.
        this.offer = new GrandExchangeOffer();
        this.offer.setPhase(2, 842313778);
        this.offer.setSellFlag(sellFlag, -953143915);
        this.offer.price = price * -1223259223;
        this.offer.totalQuantity = totalQuantity * -1060462229;
        this.offer.quantitySold = 0;
        this.offer.spent = 0;
        this.offer.itemId = 857927535 * itemId;
    }

    /**
     * Returns 1 when the opcode was recognised and the component was marked scriptsChanged. It
     * returns 2 for opcodes outside the handled set: below 1400 after adjustment, 1413, 1432, 1433
     * or above 1439. Values come off the shared stacks in this order: the component id (only for
     * opcodes of 2000 or more), the signature string, the optional 'Y' id list, the typed
     * arguments from last to first, then the handler id. A check of 2052257905 or more throws
     * IllegalStateException on most paths.
     */
    static int executeScriptOp(int opcode, ScriptContext context, boolean primary, int check) {
        try {
            ScriptContext2 component;
            // Opcodes from 2000 up address a component by an id popped from the int stack and are
            // then lowered by 1000, so 2400 acts as 1400 on that component. Lower opcodes use the
            // current child when primary is true, otherwise the current component.
            if (opcode >= 2000) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                opcode -= 1000;
                component = ClientUtils.cache.getComponent(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], 1490499590);
            } else {
                ScriptContext2 selected;
                if (primary) {
                    if (check >= 2052257905) {
                        throw new IllegalStateException();
                    }

                    selected = ColorTools.currentChild;
                } else {
                    selected = DefaultComponentSet.currentComponent;
                }

                component = selected;
            }

            // Each stack read adjusts the shared pointer before indexing, so these reads consume
            // entries. The full argument list is popped even when the opcode later leads to a
            // return of 2.
            String signature = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
            int[] intArgs = null;
            if (signature.length() > 0) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                // a trailing 'Y' marks an extra list of ids on the int stack
                if (signature.charAt(signature.length() - 1) == 'Y') {
                    // The id count sits above the ids themselves. Popping fills intArgs from the
                    // highest index down, so the ids end up in the order they were pushed. A count
                    // of zero or less leaves intArgs null, but the 'Y' is still removed.
                    int count = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
                    if (count > 0) {
                        if (check >= 2052257905) {
                            throw new IllegalStateException();
                        }

                        intArgs = new int[count];

                        while(count-- > 0) {
                            if (check >= 2052257905) {
                                throw new IllegalStateException();
                            }

                            intArgs[count] = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
                        }
                    }

                    signature = signature.substring(0, signature.length() - 1);
                }
            }

            // Slot 0 is reserved for the handler id, and slot i holds the argument typed by
            // signature character i-1. Example: signature "si" gives a 3-element array; index 2
            // pops an int for 'i', index 1 pops a string for 's', then args[0] receives the
            // handler id, so arguments keep their push order.
            Object[] args = new Object[signature.length() + 1];

            for(int index = args.length - 1; index >= 1; --index) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                // Only 's' selects the string stack; every other signature character pops from the
                // int stack and is boxed as an Integer.
                if (signature.charAt(index - 1) == 's') {
                    if (check >= 2052257905) {
                        throw new IllegalStateException();
                    }

                    args[index] = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
                } else {
                    args[index] = new Integer(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193]);
                }
            }

            // A handler id of -1 discards the whole array, so the targeted field below is set to
            // null.
            int handlerId = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
            if (-1 != handlerId) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                args[0] = new Integer(handlerId);
            } else {
                args = null;
            }

            if (1400 == opcode) {
                component.op1400Args = args;
            } else if (1401 == opcode) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1401Args = args;
            } else if (1402 == opcode) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1402Args = args;
            } else if (opcode == 1403) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1403Args = args;
            } else if (1404 == opcode) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.detachListener = args;
            } else if (opcode == 1405) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1405Args = args;
            } else if (1406 == opcode) {
                component.op1406Args = args;
            } else if (1407 == opcode) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1407Args = args;
                // Only opcodes 1407, 1414 and 1415 keep the 'Y' id list; for every other opcode,
                // popped ids are dropped.
                component.op1407Ids = intArgs;
            } else if (opcode == 1408) {
                // Opcode 1408 stores through a ChatLine cast, so the selected component must be a
                // ChatLine; otherwise the ClassCastException is wrapped and rethrown.
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                ((ChatLine) component).eventArguments = args;
            } else if (1409 == opcode) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.actionArguments = args;
            } else if (opcode == 1410) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1410Args = args;
            } else if (1411 == opcode) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1411Args = args;
            } else if (1412 == opcode) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1412Args = args;
            } else if (opcode == 1414) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1414Args = args;
                component.op1414Ids = intArgs;
            } else if (1415 == opcode) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1415Args = args;
                component.op1415Ids = intArgs;
            } else if (opcode == 1416) {
                component.op1416Args = args;
            } else if (opcode == 1417) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1417Args = args;
            } else if (opcode == 1418) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1418Args = args;
            } else if (1419 == opcode) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1419Args = args;
            } else if (1420 == opcode) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1420Args = args;
            } else if (opcode == 1421) {
                component.op1421Args = args;
            } else if (opcode == 1422) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1422Args = args;
            } else if (1423 == opcode) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1423Args = args;
            } else if (opcode == 1424) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1424Args = args;
            } else if (opcode == 1425) {
                component.op1425Args = args;
            } else if (opcode == 1426) {
                component.op1426Args = args;
            } else if (opcode == 1427) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1427Args = args;
            } else if (1428 == opcode) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1428Args = args;
            } else if (opcode == 1429) {
                component.op1429Args = args;
            } else if (1430 == opcode) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1430Args = args;
            } else if (1431 == opcode) {
                component.op1431Args = args;
            } else if (1434 == opcode) {
                if (check >= 2052257905) {
                    throw new IllegalStateException();
                }

                component.op1434Args = args;
            } else {
                // Opcode 1435 returns early, but like the shared exit below it first marks
                // scriptsChanged.
                if (opcode == 1435) {
                    component.op1435Args = args;
                    component.scriptsChanged = true;
                    return 1;
                }

                if (opcode >= 1436) {
                    if (check >= 2052257905) {
                        throw new IllegalStateException();
                    }

                    if (opcode <= 1439) {
                        // Opcodes 1436 to 1439 store on the component's script instead of the
                        // component. When getScript returns null nothing is stored, yet
                        // scriptsChanged is still set and 1 is returned.
                        Script script = component.getScript(859508511);
                        if (null != script) {
                            if (opcode == 1436) {
                                script.objectArgs = args;
                            } else if (opcode == 1437) {
                                if (check >= 2052257905) {
                                    throw new IllegalStateException();
                                }

                                script.objectLocals = args;
                            } else if (opcode == 1438) {
                                if (check >= 2052257905) {
                                    throw new IllegalStateException();
                                }

                                script.objectStack = args;
                            } else if (opcode == 1439) {
                                script.objectScratch = args;
                            }
                        }

                        component.scriptsChanged = true;
                        return 1;
                    }
                }

                return 2;
            }

            // Reached by every opcode from 1400 to 1434 that matched a branch above.
            component.scriptsChanged = true;
            return 1;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "pk.al(" + ')');
        }
    }
}
