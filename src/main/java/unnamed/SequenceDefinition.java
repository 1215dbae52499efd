package unnamed;

/**
 * An animation sequence as the spot animations load it to pose their models.
 */
public class SequenceDefinition extends UiStateHolder {
}
