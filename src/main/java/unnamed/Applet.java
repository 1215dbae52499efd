package unnamed;

/**
 * The applet that hosts the client, as the browser and the host see it: its code base and
 * applet context.
 */
public class Applet extends java.applet.Applet {
}
