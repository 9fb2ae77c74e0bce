// Does ENOVIA's part: fills a database and runs the JPO's triggers.
package example;

import com.dassault_systemes.enovia.manufacturingplan.modeler.ManufacturingPlan;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import jpo.MfgPlanGovMdl.ManufacturingPlanMdl_mxJPO;
import matrix.db.Context;

public class RunTriggers
{
    public static void main(String[] args) throws Exception
    {
        Context context = new Context();
        List<String> states = List.of("Preliminary", "Frozen", "Release", "Obsolete");
        context.policies.put("Manufacturing Plan", states);
        context.objects.put("MV-1", Map.of("current", "Release"));
        context.objects.put("MP-parent", Map.of("current", "Frozen"));
        context.objects.put("MP-child", Map.of("current", "Frozen"));
        context.connections.add(new String[] {"Associated Manufacturing Plans", "MV-1", "MP-parent"});
        context.connections.add(new String[] {ManufacturingPlan.EVOLUTION, "MP-parent", "MP-child"});

        for (String id : List.of("MP-parent", "MP-child")) {
            for (String trigger : List.of("checkParentNotInFrozen", "checkParentNotInRelease", "checkChildInFrozen", "checkIfProductReleased")) {
                int result = run(context, trigger, id);
                System.out.println(trigger + " " + id + " -> " + result + (context.errors.isEmpty() ? "" : " " + context.errors));
            }
        }
    }

    // as ENOVIA runs a trigger: by name, on a JPO made for the plan
    public static int run(Context context, String trigger, String id) throws Exception
    {
        context.errors.clear();
        ManufacturingPlanMdl_mxJPO jpo = new ManufacturingPlanMdl_mxJPO(context, new String[] {id});
        try {
            return (int) jpo.getClass().getMethod(trigger, Context.class, String[].class).invoke(jpo, context, new String[] {id});
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }
}
