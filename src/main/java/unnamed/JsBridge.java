package unnamed;

import java.applet.Applet;

import netscape.javascript.JSObject;

public class JsBridge {
    /**
     * Calls the named JavaScript function on the browser window hosting the applet.
     */
    public static Object invokeWindowChecked(Applet applet, String functionName, Object[] functionParams, int flags) throws Throwable {
        try {
            return getWindow(applet).call(functionName, functionParams);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bw.ab(" + ')');
        }
    }

    /**
     * Always throws, so this class is used only through its static methods.
     */
    JsBridge() throws Throwable {
        throw new Error();
    }

    public static Object invokeWindow(Applet applet, String functionName, Object[] functionParams) throws Throwable {
        return getWindow(applet).call(functionName, functionParams);
    }

    /**
     * The browser window of the applet, looked up by name since the JDK's JSObject no longer
     * declares getWindow; fails where no browser hosts the applet.
     */
    static JSObject getWindow(Applet applet) throws Throwable {
        return (JSObject) JSObject.class.getMethod("getWindow", Applet.class).invoke(null, applet);
    }
}
