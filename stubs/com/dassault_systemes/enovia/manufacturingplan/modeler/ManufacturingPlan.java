// Stand-in for ENOVIA's ManufacturingPlan modeler.
package com.dassault_systemes.enovia.manufacturingplan.modeler;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.PropertyUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.StringList;

public class ManufacturingPlan extends DomainObject
{
    // from a plan to the plans that evolve from it
    public static final String EVOLUTION = "Manufacturing Plan Evolution";

    public ManufacturingPlan()
    {
    }

    public ManufacturingPlan(String id)
    {
        super(id);
    }

    public String getParentPID(Context context)
    {
        return getInfo(context, "to[" + EVOLUTION + "].from.id");
    }

    public List<String> getChildPIDList(Context context)
    {
        return getInfoList(context, "from[" + EVOLUTION + "].to.id");
    }

    // with before, the states ahead of state; else state and those after it
    public static StringList getPolicyStates(Context context, String policy, String state, boolean before) throws FrameworkException
    {
        List<String> states = context.policies.get(PropertyUtil.getSchemaProperty(context, policy));
        String name = PropertyUtil.getSchemaProperty(context, state);
        int at = states.indexOf(name);
        if (at < 0) {
            throw new FrameworkException("No state " + name + " in " + policy);
        }
        StringList result = new StringList();
        result.addAll(before ? states.subList(0, at) : states.subList(at, states.size()));
        return result;
    }

    // id -> select -> value, in the ids' order
    public static Map<String, Map<String, Object>> getBusDetails(Context context, List<String> ids, StringList selects, boolean unused)
    {
        Map<String, Map<String, Object>> details = new LinkedHashMap<>();
        for (String id : ids) {
            Map<String, Object> values = new LinkedHashMap<>();
            for (String select : selects) {
                values.put(select, new DomainObject(id).getInfo(context, select));
            }
            details.put(id, values);
        }
        return details;
    }

    public static boolean isNullOrEmpty(String value)
    {
        return value == null || value.isEmpty();
    }
}
