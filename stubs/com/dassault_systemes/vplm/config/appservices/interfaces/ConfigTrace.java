// Stand-in for ENOVIA's ConfigTrace: traces to java.util.logging at FINE.
package com.dassault_systemes.vplm.config.appservices.interfaces;

import java.util.logging.Logger;

public class ConfigTrace
{
    public static void TraceIn(String module, String method)
    {
        Logger.getLogger(module).fine("> " + method);
    }

    public static void Trace(String module, String message)
    {
        Logger.getLogger(module).fine(message);
    }

    public static void TraceOut(String module)
    {
        Logger.getLogger(module).fine("<");
    }
}
