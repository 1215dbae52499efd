/*
 * Rebuilds a standard MIDI file from a packed track stored in an archive, where each kind of value
 * sits in its own byte section and most values are stored as deltas from the previous value of
 * that kind. load fetches the bytes and hands them to the constructor, which reads the track count
 * and division from the last three bytes, then walks the opcode section once to count events and
 * size the output. From those counts it finds where every section starts, then walks all sections
 * together a second time, writing MIDI events with running status into data. While writing, it
 * records in nodes which note numbers each patch plays.
 */
package unnamed;

import net.runelite.rs.api.RSMusicTrack;

public class MidiTrack extends LinkedNode implements RSMusicTrack {

   /**
    * The rebuilt MIDI file, allocated at the length the constructor's first pass adds up.
    */
   byte[] data;
   /**
    * TileBlendHelper entries keyed by patch, meaning programs[channel] (bank plus program), filled
    * during the second pass; the table is created with 16.
    */
   NodeHashTable2 nodes = new NodeHashTable2(16);


   /**
    * Returns null when the archive gives no bytes for this group and file; otherwise converts them
    * at once.
    */
   public static MidiTrack load(Archive archive, int group, int file) {
      byte[] bytes = archive.getFile(group, file, (byte)12);
      return bytes == null? null : new MidiTrack(new PacketBuffer(bytes));
   }

   MidiTrack(PacketBuffer buffer) {
      // Track count (one byte) and division (two bytes) sit in the last three bytes, so the
      // position moves there before reading and is reset to 0 afterwards, where the opcode section
      // begins.
      buffer.offset = (buffer.array.length - 3) * -25498473;
      int trackCount = buffer.readUnsignedByte(-1871832271);
      int division = buffer.readUnsignedShort(230875161);
      // Starting size is 14 header bytes plus 10 per track: the 8-byte track tag and length plus
      // the bytes 47 and 0 of each end-of-track event. Example: 2 tracks give 34.
      int length = 14 + trackCount * 10;
      buffer.offset = 0;
      int tempoCount = 0;
      int controllerCount = 0;
      int noteOnCount = 0;
      int noteOffCount = 0;
      int pitchBendCount = 0;
      int channelPressureCount = 0;
      int keyPressureCount = 0;
      int programChangeCount = 0;
      int track = 0;

      // first pass: count the events of each kind per track
      while(track < trackCount) {
         // -1 never equals an unsigned byte, so the first event of every track counts a status
         // byte.
         int lastOpcode = -1;

         while(true) {
            int opcode = buffer.readUnsignedByte(-2018609764);
            // A status byte is written only when the opcode differs from the previous event's low
            // four bits, the same running-status check the second pass makes, so each such event
            // adds one byte.
            if(opcode != lastOpcode) {
               ++length;
            }

            // Only the low four bits pick the event kind; the high bits carry the channel change.
            // Opcode 7 alone ends a track and 23 is tempo; any other low value above 6 throws.
            lastOpcode = opcode & 15;
            if(opcode == 7) {
               ++track;
               break;
            }

            if(opcode == 23) {
               ++tempoCount;
            } else if(lastOpcode == 0) {
               ++noteOnCount;
            } else if(lastOpcode == 1) {
               ++noteOffCount;
            } else if(lastOpcode == 2) {
               ++controllerCount;
            } else if(lastOpcode == 3) {
               ++pitchBendCount;
            } else if(lastOpcode == 4) {
               ++channelPressureCount;
            } else if(lastOpcode == 5) {
               ++keyPressureCount;
            } else {
               if(lastOpcode != 6) {
                  throw new RuntimeException();
               }

               ++programChangeCount;
            }
         }
      }

      // Adds the data bytes each kind writes: 5 for tempo (81, 3 and three value bytes), 2 for
      // note on, note off, controller, pitch bend and key pressure, 1 for channel pressure and
      // program change. Example: 3 note-ons and 1 tempo add 6 + 5 = 11.
      length += 5 * tempoCount + 2 * (noteOnCount + noteOffCount + controllerCount + pitchBendCount + keyPressureCount) + (channelPressureCount + programChangeCount);
      int deltaStart = buffer.offset * -1189653721;
      // One delta time per event, including each track's end event, which is why trackCount is
      // added.
      int eventCount = trackCount + tempoCount + controllerCount + noteOnCount + noteOffCount + pitchBendCount + channelPressureCount + keyPressureCount + programChangeCount;

      // Reads through the delta section only to find where it ends; the second pass rereads it
      // from deltaStart.
      for(int i = 0; i < eventCount; ++i) {
         buffer.readVarInt((byte) -28);
      }

      // The output counts the delta times at the size they take in the source.
      length += buffer.offset * -1189653721 - deltaStart;
      int controllerStart = buffer.offset * -1189653721;
      int ctrl1Count = 0;
      int ctrl33Count = 0;
      int ctrl7Count = 0;
      int ctrl39Count = 0;
      int ctrl10Count = 0;
      int ctrl42Count = 0;
      int ctrl99Count = 0;
      int ctrl98Count = 0;
      int ctrl101Count = 0;
      int ctrl100Count = 0;
      int switchCount = 0;
      int otherCtrlCount = 0;
      int lastController = 0;

      for(int i = 0; i < controllerCount; ++i) {
         // Controller numbers are deltas from the previous one, kept in 0..127. Example: previous
         // 120 and byte 10 give 130 & 127 = 2.
         lastController = lastController + buffer.readUnsignedByte(-1829087862) & 127;
         // Controllers 0 and 32 read their values from the program section, so they are counted
         // into programChangeCount, which sizes that section.
         if(lastController != 0 && lastController != 32) {
            if(lastController == 1) {
               ++ctrl1Count;
            } else if(lastController == 33) {
               ++ctrl33Count;
            } else if(lastController == 7) {
               ++ctrl7Count;
            } else if(lastController == 39) {
               ++ctrl39Count;
            } else if(lastController == 10) {
               ++ctrl10Count;
            } else if(lastController == 42) {
               ++ctrl42Count;
            } else if(lastController == 99) {
               ++ctrl99Count;
            } else if(lastController == 98) {
               ++ctrl98Count;
            } else if(lastController == 101) {
               ++ctrl101Count;
            } else if(lastController == 100) {
               ++ctrl100Count;
            } else if(lastController != 64 && lastController != 65 && lastController != 120 && lastController != 121 && lastController != 123) {
               ++otherCtrlCount;
            } else {
               ++switchCount;
            }
         } else {
            ++programChangeCount;
         }
      }

      // start offsets of each data section in the source
      byte[] src = buffer.array;
      // The sections follow one another in this fixed order; each start is the current position,
      // which then moves past that section's byte count. Note numbers are one section shared by
      // note on, note off and key pressure, and pitch bend has two, the high part early and the
      // low part later.
      int opcodeOffset = 0;
      int switchOffset = buffer.offset * -1189653721;
      buffer.offset += switchCount * -25498473;
      int keyPressureOffset = buffer.offset * -1189653721;
      buffer.offset += keyPressureCount * -25498473;
      int channelPressureOffset = buffer.offset * -1189653721;
      buffer.offset += channelPressureCount * -25498473;
      int pitchHighOffset = buffer.offset * -1189653721;
      buffer.offset += pitchBendCount * -25498473;
      int ctrl1Offset = buffer.offset * -1189653721;
      buffer.offset += ctrl1Count * -25498473;
      int ctrl7Offset = buffer.offset * -1189653721;
      buffer.offset += ctrl7Count * -25498473;
      int ctrl10Offset = buffer.offset * -1189653721;
      buffer.offset += ctrl10Count * -25498473;
      int noteOffset = buffer.offset * -1189653721;
      buffer.offset += (noteOnCount + noteOffCount + keyPressureCount) * -25498473;
      int noteOnVelocityOffset = buffer.offset * -1189653721;
      buffer.offset += noteOnCount * -25498473;
      int otherCtrlOffset = buffer.offset * -1189653721;
      buffer.offset += otherCtrlCount * -25498473;
      int noteOffVelocityOffset = buffer.offset * -1189653721;
      buffer.offset += noteOffCount * -25498473;
      int ctrl33Offset = buffer.offset * -1189653721;
      buffer.offset += ctrl33Count * -25498473;
      int ctrl39Offset = buffer.offset * -1189653721;
      buffer.offset += ctrl39Count * -25498473;
      int ctrl42Offset = buffer.offset * -1189653721;
      buffer.offset += ctrl42Count * -25498473;
      int programOffset = buffer.offset * -1189653721;
      buffer.offset += programChangeCount * -25498473;
      int pitchLowOffset = buffer.offset * -1189653721;
      buffer.offset += pitchBendCount * -25498473;
      int ctrl99Offset = buffer.offset * -1189653721;
      buffer.offset += ctrl99Count * -25498473;
      int ctrl98Offset = buffer.offset * -1189653721;
      buffer.offset += ctrl98Count * -25498473;
      int ctrl101Offset = buffer.offset * -1189653721;
      buffer.offset += ctrl101Count * -25498473;
      int ctrl100Offset = buffer.offset * -1189653721;
      buffer.offset += ctrl100Count * -25498473;
      int tempoOffset = buffer.offset * -1189653721;
      // Each tempo value is three bytes, so this step is 3 × -25498473 = -76495419, three times
      // the per-byte step used above.
      buffer.offset += tempoCount * -76495419;
      this.data = new byte[length];
      PacketBuffer out = new PacketBuffer(this.data);
      // File header: a fixed tag, the value 6, then format 1 for several tracks or 0 for one, the
      // track count and the division read earlier.
      out.writeInt(1297377380, -699907613);
      out.writeInt(6, -1238307030);
      out.writeShort(trackCount > 1?1:0, -1627249595);
      out.writeShort(trackCount, -1627249595);
      out.writeShort(division, -1627249595);
      // Rewinds to the delta section; opcodes and all other sections are read straight from src
      // through their own offsets, so only delta times use the buffer's position.
      buffer.offset = deltaStart * -25498473;
      // These running values live across all tracks, since each stored value is a delta from the
      // last one of its kind.
      int channel = 0;
      int note = 0;
      int onVelocity = 0;
      int offVelocity = 0;
      int pitchBend = 0;
      int channelPressure = 0;
      int keyPressure = 0;
      // Holds a running value per controller number, so each stored controller value is a delta
      // from that controller's last value.
      int[] controllerValues = new int[128];
      int controller = 0;
      int[] banks = new int[16];
      int[] programs = new int[16];
      // banksRef is the same array as banks, so channel 9 starts with both bank and program 128
      // while every other channel starts at 0.
      int[] banksRef = banks;
      programs[9] = 128;
      banksRef[9] = 128;

      // second pass: write a standard MIDI file
      for(int t = 0; t < trackCount; ++t) {
         out.writeInt(1297379947, -690268079);
         // Advances the write position four bytes, since subtracting 101993892 equals adding 4 ×
         // -25498473, leaving room after the tag; trackStart marks where events begin, so the
         // count given to writeLengthInt covers only this track.
         out.offset -= 101993892;
         int trackStart = out.offset * -1189653721;
         int time = 0;
         int lastOpcode = -1;

         while(true) {
            // Each delta time is copied as read; time sums them into the absolute tick given to a
            // new TileBlendHelper.
            int delta = buffer.readVarInt((byte) -67);
            out.writeVarInt(delta, (byte) -1);

            time += delta;
            int opcode = src[opcodeOffset++] & 255;
            boolean changed = opcode != lastOpcode;
            lastOpcode = opcode & 15;
            // End of track: meta status 255 when changed, then 47 and 0, after which the track's
            // byte count goes to writeLengthInt.
            if(opcode == 7) {
               if(changed) {
                  out.writeByte(255, 2080785452);
               }

               out.writeByte(47, 1947824783);
               out.writeByte(0, 1539010232);
               out.writeLengthInt(out.offset * -1189653721 - trackStart, -713396487);
               break;
            }

            // Tempo meta event: 255 when changed, 81, length 3, then three raw bytes taken in
            // order from the tempo section.
            if(opcode == 23) {
               if(changed) {
                  out.writeByte(255, 1631100363);
               }

               out.writeByte(81, 1524264517);
               out.writeByte(3, 1752694021);
               out.writeByte(src[tempoOffset++], 1791758902);
               out.writeByte(src[tempoOffset++], 1939822820);
               out.writeByte(src[tempoOffset++], 1377701975);
            } else {
               // The high four bits toggle channel bits by XOR rather than naming the channel.
               // Example: channel 3 and opcode 32 give 3 ^ 2 = 1.
               channel ^= opcode >> 4;
               if(lastOpcode == 0) {
                  if(changed) {
                     // Note on status is 144 plus the channel; the kinds below use 128, 176, 224,
                     // 208, 160 and 192 for note off, controller, pitch bend, channel pressure,
                     // key pressure and program change.
                     out.writeByte(144 + channel, 1221328539);
                  }

                  // Note and velocity are running sums of signed deltas, written masked to 0..127.
                  // Example: note 60 and delta -3 give 57.
                  note += src[noteOffset++];
                  onVelocity += src[noteOnVelocityOffset++];
                  int noteValue = note & 127;
                  int velocity = onVelocity & 127;
                  out.writeByte(noteValue, 1994737174);
                  out.writeByte(velocity, 2113157726);
                  // Velocity 0 records nothing. Otherwise the channel's patch finds its
                  // TileBlendHelper in nodes, a new one stamped with the current time is stored on
                  // first use, and entry noteValue in blockedTiles is set.
                  if(velocity > 0) {
                     int patch = programs[channel];
                     TileBlendHelper helper = (TileBlendHelper)nodes.takeNode(patch);
                     if(helper == null) {
                        helper = new TileBlendHelper(time);
                        nodes.putNode(helper, patch);
                     }

                     helper.blockedTiles.set(noteValue);
                  }
               } else {
                  if(lastOpcode == 1) {
                     if(changed) {
                        out.writeByte(128 + channel, 2122497909);
                     }

                     note += src[noteOffset++];
                     offVelocity += src[noteOffVelocityOffset++];
                     out.writeByte(note & 127, 1865463797);
                     out.writeByte(offVelocity & 127, 1837833883);
                  } else {
                     if(lastOpcode == 2) {
                        if(changed) {
                           out.writeByte(176 + channel, 1705107868);
                        }

                        // The controller number is again a delta, read from the section at
                        // controllerStart, and picks the value section using the same groups as
                        // the counting loop.
                        controller = controller + src[controllerStart++] & 127;
                        out.writeByte(controller, 1621875834);
                        byte value;
                        if(controller == 0 || controller == 32) {
                           value = src[programOffset++];
                        } else if(controller == 1) {
                           value = src[ctrl1Offset++];
                        } else if(controller == 33) {
                           value = src[ctrl33Offset++];
                        } else if(controller == 7) {
                           value = src[ctrl7Offset++];
                        } else if(controller == 39) {
                           value = src[ctrl39Offset++];
                        } else if(controller == 10) {
                           value = src[ctrl10Offset++];
                        } else if(controller == 42) {
                           value = src[ctrl42Offset++];
                        } else if(controller == 99) {
                           value = src[ctrl99Offset++];
                        } else if(controller == 98) {
                           value = src[ctrl98Offset++];
                        } else if(controller == 101) {
                           value = src[ctrl101Offset++];
                        } else if(controller == 100) {
                           value = src[ctrl100Offset++];
                        } else if(controller == 64 || controller == 65 || controller == 120 || controller == 121 || controller == 123) {
                           value = src[switchOffset++];
                        } else {
                           value = src[otherCtrlOffset++];
                        }

                        controllerValues[controller] += value;
                        int valueLow = controllerValues[controller] & 127;
                        out.writeByte(valueLow, 1261093016);
                        // Controller 0 replaces bits 14 to 20 of the channel's bank (2080768 = 127
                        // << 14) and controller 32 bits 7 to 13 (16256 = 127 << 7). Example:
                        // values 1 and 2 give 16384 + 256 = 16640.
                        if(controller == 0) {
                           banks[channel] = banks[channel] & ~2080768 | valueLow << 14;
                        }

                        if(controller == 32) {
                           banks[channel] = banks[channel] & ~16256 | valueLow << 7;
                        }
                        continue;
                     }

                     if(lastOpcode == 3) {
                        if(changed) {
                           out.writeByte(224 + channel, 1667333742);
                        }

                        // Pitch bend is a running 14-bit value: the low section adds to the low
                        // seven bits, the high section is shifted left seven, and the sum is
                        // written as two 7-bit bytes.
                        pitchBend = pitchBend + src[pitchLowOffset++] + (src[pitchHighOffset++] << 7);
                        out.writeByte(pitchBend & 127, 1634117513);
                        out.writeByte(pitchBend >> 7 & 127, 1314603240);
                     } else if(lastOpcode == 4) {
                        if(changed) {
                           out.writeByte(208 + channel, 2007014366);
                        }

                        channelPressure += src[channelPressureOffset++];
                        out.writeByte(channelPressure & 127, 2048217993);
                     } else if(lastOpcode == 5) {
                        if(changed) {
                           out.writeByte(160 + channel, 1607557611);
                        }

                        note += src[noteOffset++];
                        keyPressure += src[keyPressureOffset++];
                        out.writeByte(note & 127, 1868026638);
                        out.writeByte(keyPressure & 127, 2046840933);
                     } else {
                        if(lastOpcode != 6) {
                           throw new RuntimeException();
                        }

                        if(changed) {
                           out.writeByte(192 + channel, 1430627192);
                        }

                        // Program bytes are raw, not deltas; the channel's patch is bank plus
                        // program, e.g. bank 16640 and program 5 give 16645, which later keys
                        // nodes.
                        byte program = src[programOffset++];
                        programs[channel] = banks[channel] + program;
                        out.writeByte(program, 1954016215);
                     }
                  }
               }
            }
         }
      }

   }
}
