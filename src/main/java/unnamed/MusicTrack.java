package unnamed;

public class MusicTrack {

    boolean loaded;
   public int archiveId = -62512725;
   public Archive archive;
   public int groupId = -1176401537;
   public float volume;
   public boolean looping;
   public boolean muted;
   public boolean paused;
   public boolean ready;
   public int position = 0;
   public PcmMidiStream manager;
   public SoundCache sampleSource;
   public MidiTrack track;

	public static final int VERSION = 3;

   /**
    * Resolves both names through the archive before storing them. The group lookup needs the
    * archive id resolved just before it, so these two lines keep their order.
    */
   public MusicTrack(Archive archive, String archiveName, String groupName, int position, boolean looping) {
      this.volume = 0.0F;
      this.looping = false;
      this.paused = false;
      this.loaded = false;
      this.archiveId = archive.getArchiveId(archiveName, (byte)106) * 62512725;
      this.groupId = archive.getGroupId(this.archiveId * 569126653, groupName, -725040311) * 1176401537;
      this.initFields(archive, this.archiveId * 569126653, 1075562881 * this.groupId, position, looping, -928606288);
   }

   /**
    * Creates a new {@link MusicTrack} object.
    *
    * @param archive the archive of the data
    * @param archiveId the archive id of the music data
    * @param groupId the group id of the music data
     */
   public MusicTrack(Archive archive, int archiveId, int groupId, int position, boolean looping) {
      // Resets playback state before initFields stores ids, position and looping.
      this.volume = 0.0F;
      this.looping = false;
      this.paused = false;
      this.loaded = false;
      this.initFields(archive, archiveId, groupId, position, looping, -1998476314);
   }

    /**
     * Checks whether bit 22 of the given value is set.
     */
   public static boolean isFlagged(int value, int guard) {
      try {
		 return (value >> 22 & 1) != 0;
	  } catch (RuntimeException e) {
		 throw ExceptionWrapper.wrap(e, "nk.ao(" + ')');
      }
   }

   /**
    * Stores the same fields as initFields, without the exception wrapping.
    */
   void init(Archive archive, int archiveId, int groupId, int position, boolean looping) {
      this.archive = archive;
      this.archiveId = archiveId * 62512725;
      this.groupId = groupId * 1176401537;
      this.position = position * -2048927979;
      this.looping = looping;
   }

   void initFields(Archive archive, int archiveId, int groupId, int position, boolean looping, int guard) {
	   try {
		 this.archive = archive;
		 this.archiveId = archiveId * 62512725;
		 this.groupId = groupId * 1176401537;
		 this.position = position * -2048927979;
		 this.looping = looping;
	   } catch (RuntimeException e) {
		 throw ExceptionWrapper.wrap(e, "nk.ab(" + ')');
	   }
	}

   /**
    * With toggled set, the mode is QUARTER when fieldFlag holds, else HALF. Otherwise it is
    * FULL when the session setting is enabled, else NONE. Guard 240164915 throws on the QUARTER
    * and FULL paths. Every RuntimeException is rethrown through ExceptionWrapper.wrap.
    */
   static final void applyAudioMode(boolean toggled, int guard) {
	   try {
		 if(toggled) {
			SizeMode mode;
			if(AudioConfig.fieldFlag) {
			   if(guard == 240164915) {
				  throw new IllegalStateException();
			   }
			   mode = SizeMode.QUARTER;
			} else {
			   mode = SizeMode.HALF;
			}

			client.loginMode = mode;
		 } else {
			SizeMode mode;
			if(UrlLauncher.sessionStore.isEnabled(TextConstants.SETTING_KEY, 1008464927)) {
			   if(guard == 240164915) {
				  throw new IllegalStateException();
			   }
			   mode = SizeMode.FULL;
			} else {
			   mode = SizeMode.NONE;
			}

			client.loginMode = mode;
		 }
	   } catch (RuntimeException e) {
		 throw ExceptionWrapper.wrap(e, "nk.ik(" + ')');
	  }
   }
}
