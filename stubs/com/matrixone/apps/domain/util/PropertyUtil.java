// Stand-in for ENOVIA's PropertyUtil: symbolic names to schema names.
package com.matrixone.apps.domain.util;

import matrix.db.Context;

public class PropertyUtil
{
    // relationship_AssociatedManufacturingPlans -> Associated Manufacturing Plans
    public static String getSchemaProperty(Context context, String symbolicName)
    {
        return symbolicName.substring(symbolicName.indexOf('_') + 1).replaceAll("(?<=[a-z])(?=[A-Z])", " ");
    }
}
