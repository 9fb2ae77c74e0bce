// Stand-in for ENOVIA's MqlUtil: runs only MQL `error`, keeping its message on the context.
package com.matrixone.apps.domain.util;

import matrix.db.Context;

public class MqlUtil
{
    public static String mqlCommand(Context context, String command, String[] args) throws FrameworkException
    {
        // from the last, so $1 spares $10
        for (int i = args.length; i > 0; i--) {
            command = command.replace("$" + i, args[i - 1]);
        }
        if (!command.startsWith("error ")) {
            throw new FrameworkException("Unsupported MQL command: " + command);
        }
        context.errors.add(command.substring("error ".length()));
        return "";
    }
}
