/*
 * Loads every frame of one animation group from an archive and answers per-frame queries,
 * alongside two static helpers that read a varbit and pick a login logo sprite. The constructor
 * decodes each frame file, loads the skeleton it names and shares one skeleton object among all
 * frames that name the same id. The frame queries and getFrames then read the filled array.
 */
package unnamed;

import net.runelite.rs.api.RSAnimation;
import net.runelite.rs.api.RSFrames;

public class AnimationSet extends AnimationBase implements RSFrames {

    AnimationFrame[] frames;

    public AnimationSet(Archive archive, Archive skeletonArchive, int group, boolean skeletonAsFile) {
        NodeDequeImpl skeletons = new NodeDequeImpl();
        // The array is sized by the group's file count but filled by file id, not loop position,
        // so frames[k] holds the frame stored as file k.
        this.frames = new AnimationFrame[archive.getGroupFileCount(group, 791833041)];
        int[] fileIds = archive.getGroupFileIds(group, 1085097899);
        for(int index = 0; index < fileIds.length; ++index) {
            byte[] data = archive.getFile(group, fileIds[index], (byte)12);
            SceneRenderer2 skeleton = null;
            // the first two bytes of a frame hold the id of its skeleton
            int skeletonId = (data[0] & 255) << 8 | data[1] & 255;
            // Skeletons loaded so far for this group sit in a local deque, so each skeleton id is
            // fetched and parsed once per set; a linear scan finds a match.
            for(SceneRenderer2 node = (SceneRenderer2)skeletons.first(); node != null; node = (SceneRenderer2)skeletons.next()) {
                if(-8668759 * node.id == skeletonId) {
                    skeleton = node;
                    break;
                }
            }
            if(null == skeleton) {
                byte[] skeletonData;
                // skeletonAsFile picks the layout: every skeleton as a file of group 0, or one
                // group per skeleton with its data in file 0.
                if(skeletonAsFile) {
                    skeletonData = skeletonArchive.getGroupFileContent(0, skeletonId, 796299036);
                } else {
                    skeletonData = skeletonArchive.getGroupFileContent(skeletonId, 0, -2141156572);
                }

                skeleton = new SceneRenderer2(skeletonId, skeletonData);
                skeletons.add(skeleton);
            }

            this.frames[fileIds[index]] = new AnimationFrame(data, skeleton);
        }

    }

    /**
     * All four frame queries return the same active flag; an empty slot or an out-of-range index
     * throws, and only this one wraps the exception.
     */
    public boolean isFrameLoaded(int frameIndex, int _ignored_) {
        try {
            return this.frames[frameIndex].active;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jv.ab(" + ')');
        }
    }

    public static int readVarbit(int varbitId, byte _ignored_) {
        try {
            FrameDefinition frameDef = DefinitionCache.getVarbit(varbitId, (byte) -104);
            int varpIndex = 2146013601 * frameDef.baseVar;
            int lowBit = frameDef.startBit * -1009309479;
            int highBit = frameDef.endBit * -1715015457;
            // For a varbit spanning bits 4 to 7, the mask is entry 3 of BIT_MASKS and the varp
            // value is shifted right by 4 before masking.
            int mask = VarpBits2.BIT_MASKS[highBit - lowBit];
            return VarpBits2.varpBits[varpIndex] >> lowBit & mask;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jv.ab(" + ')');
        }
    }

    public boolean isFrameReady(int frameIndex) {
        return this.frames[frameIndex].active;
    }

    public boolean isFrameSet(int frameIndex) {
        return this.frames[frameIndex].active;
    }

    public boolean isFrameActive(int frameIndex) {
        return this.frames[frameIndex].active;
    }

    static void loadLogoVariant(Archive stringsArchive, int logoFlags, int _ignored_) {
        try {
            // Flags are tested in a fixed order, so if several are set the first one wins; with
            // none set the plain logo goes into the shared ErrorResult.logo.
            if((logoFlags & LogoFlags.DEADMAN.getMask(-1301917307)) != 0) {
                ErrorResult.logo = ConfigLoader.loadSprite(stringsArchive, "logo_deadman_mode", "", (byte) -53);
            } else if((logoFlags & LogoFlags.SEASONAL.getMask(884283615)) != 0) {
                if(_ignored_ != -724466955) {
                    throw new IllegalStateException();
                }

                ErrorResult.logo = ConfigLoader.loadSprite(stringsArchive, "logo_seasonal_mode", "", (byte) -85);
            } else if((logoFlags & LogoFlags.SPEEDRUNNING.getMask(-1350980260)) != 0) {
                ErrorResult.logo = ConfigLoader.loadSprite(stringsArchive, "logo_speedrunning", "", (byte) -4);
            } else {
                ErrorResult.logo = ConfigLoader.loadSprite(stringsArchive, "logo", "", (byte) -81);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jv.ac(" + ')');
        }
    }

    @Override
    public RSAnimation[] getFrames() {
        return frames;
    }
}
