/*
 * Lifecycle checks for manufacturing plans, each called with the plan's object id in args[0] and
 * returning 0 to allow a state change or 1 to block it. Each check reads related objects (the
 * parent evolution, the child evolutions, or the model version linked through the associated-plans
 * relationship) and compares their current state against a state list from the policy or against
 * fixed state names. When a check fails, it raises an MQL error with a localized message from the
 * MfgPlanGovMdlStringResource bundle before returning 1. ConfigTrace calls bracket each method
 * under one category name.
 */
package jpo.MfgPlanGovMdl;

import com.dassault_systemes.enovia.manufacturingplan.modeler.ManufacturingPlan;
import com.dassault_systemes.vplm.config.appservices.interfaces.ConfigTrace;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;

import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.StringList;

public class ManufacturingPlanMdl_mxJPO extends ManufacturingPlan
{

    /**
     * Trace category name passed to every ConfigTrace call in this class.
     */
    private final String ManfPlanMdlJPO = "ManfPlanMdlJPO";

    /**
     * Default Constructor
     *
     * @throws Exception
     */
    public ManufacturingPlanMdl_mxJPO() throws Exception
    {
        super();
    }

    /**
     * Constructor
     *
     * @param context the eMatrix Context object
     * @param args    an array of string arguments for this method
     * @throws Exception
     */
    public ManufacturingPlanMdl_mxJPO(Context context, String[] args) throws Exception
    {
        // argument passed is ObjectId
        if (args != null && args.length > 0) {
            // Treats the first argument as this instance's object id; with null or empty args no
            // id is set. The check methods below read their own args[0] and do not use this id.
            setId(args[0]);
        }
    }

    /**
     * Blocks freezing a plan whose parent is in a state from the list that getPolicyStates returns
     * for state_Frozen with flag true.
     */
    public int checkParentNotInFrozen(Context context, String args[]) throws FrameworkException
    {
        int iError = 0;
        ConfigTrace.TraceIn(ManfPlanMdlJPO, "checkParentNotInFrozen");

        try {
            String manPlanId = args[0];
            ConfigTrace.Trace(ManfPlanMdlJPO, "checking whether parent is frozen when freezing MP=" + manPlanId);
            // Builds a separate ManufacturingPlan from the passed id rather than using this
            // instance.
            String sParentMPId = new ManufacturingPlan(manPlanId).getParentPID(context);

            // A plan with no parent id passes the check and returns 0.
            if (!isNullOrEmpty(sParentMPId)) {
                StringList mpNotFrozenStates = getPolicyStates(context, "policy_ManufacturingPlan", "state_Frozen", true);
                String parentCurrState = new DomainObject(sParentMPId).getInfo(context, "current");

                // The check fails when the parent's current state appears in the returned list.
                if (mpNotFrozenStates.contains(parentCurrState)) {
                    // The "error $1" command posts the localized message as an MQL error notice.
                    // The message key is substituted as a parameter, not concatenated into the
                    // command.
                    MqlUtil.mqlCommand(context, "error $1", new String[] {EnoviaResourceBundle.getProperty(context, "MfgPlanGovMdlStringResource",
                        context.getLocale(), "MfgPlanGovMdl.Error.FreezingChildWithParentNotInfrozenState")
                    });
                    ConfigTrace.Trace(ManfPlanMdlJPO, "ERROR: Context Manufacturing Plan has parent evolution=" + sParentMPId + " not in frozen state.");
                    ConfigTrace.TraceOut(ManfPlanMdlJPO);
                    // This early return skips the TraceOut at the end, so TraceOut is called just
                    // above to close the trace.
                    return 1;
                }
            }
        } catch (Exception e) {
            iError = 1;
            // Any failure, such as a missing args[0] or a failed query, reaches the caller as a
            // FrameworkException rather than as a return code.
            throw new FrameworkException(e);
        }
        ConfigTrace.TraceOut(ManfPlanMdlJPO);
        return iError;
    }

    /**
     * Same pattern as the freeze check, but it uses the list returned for state_Release to block
     * releasing a plan.
     */
    public int checkParentNotInRelease(Context context, String args[]) throws FrameworkException
    {
        int iError = 0;
        ConfigTrace.TraceIn(ManfPlanMdlJPO, "checkParentNotInRelease");

        try {
            String manPlanId = args[0];
            ConfigTrace.Trace(ManfPlanMdlJPO, "checking whether parent is in Release when releasing MP=" + manPlanId);
            String sParentMPId = new ManufacturingPlan(manPlanId).getParentPID(context);

            if (!isNullOrEmpty(sParentMPId)) {
                StringList mpNotReleaseStates = getPolicyStates(context, "policy_ManufacturingPlan", "state_Release", true);
                String parentCurrState = new DomainObject(sParentMPId).getInfo(context, "current");
                // Logs both the state list and the parent state so that a blocked release can be
                // diagnosed from the trace.
                ConfigTrace.Trace(ManfPlanMdlJPO, "mpNotReleaseStates=" + mpNotReleaseStates + "; parentCurrState=" + parentCurrState);

                if (mpNotReleaseStates.contains(parentCurrState)) {
                    MqlUtil.mqlCommand(context, "error $1", new String[] {EnoviaResourceBundle.getProperty(context, "MfgPlanGovMdlStringResource",
                        context.getLocale(), "MfgPlanGovMdl.Error.ReleasingChildWithParentNotInReleaseState")
                    });
                    ConfigTrace.Trace(ManfPlanMdlJPO, "ERROR: Context Manufacturing Plan has parent evolution=" + sParentMPId + " not in Release state.");
                    ConfigTrace.TraceOut(ManfPlanMdlJPO);
                    return 1;
                }
            }
        } catch (Exception e) {
            iError = 1;
            throw new FrameworkException(e);
        }
        ConfigTrace.TraceOut(ManfPlanMdlJPO);
        return iError;
    }

    /**
     * Blocks unfreezing a plan when any child evolution's current state appears in the list that
     * getPolicyStates returns for state_Frozen with flag false.
     */
    public int checkChildInFrozen(Context context, String args[]) throws FrameworkException
    {
        int iError = 0;
        ConfigTrace.TraceIn(ManfPlanMdlJPO, "checkChildInFrozen");

        try {
            String manPlanId = args[0];
            ConfigTrace.Trace(ManfPlanMdlJPO, "checking whether child MP(s) is frozen when unfreezing MP=" + manPlanId);
            List<String> childMPList = new ManufacturingPlan(manPlanId).getChildPIDList(context);

            // A plan with a null or empty child list passes and returns 0.
            if (null != childMPList && childMPList.size() > 0) {
                StringList mpFrozenStates = getPolicyStates(context, "policy_ManufacturingPlan", "state_Frozen", false);

                StringList busSelects = new StringList();
                busSelects.add("current");
                // One call fetches the "current" state of every child, keyed by child id, instead
                // of querying each child separately.
                Map<String, Map<String, Object>> mapOfMaps = getBusDetails(context, childMPList, busSelects, true);

                // The loop stops at the first offending child. The user message is the same
                // whichever child it is, and only the trace names the child id.
                for (Map.Entry<String, Map<String, Object>> mapEntry : mapOfMaps.entrySet()) {
                    Map<String, Object> objMap = mapEntry.getValue();
                    String childMPId = mapEntry.getKey();
                    String childCurrState = (String) objMap.get("current");
                    ConfigTrace.Trace(ManfPlanMdlJPO, "mpFrozenStates=" + mpFrozenStates + "; childCurrState=" + childCurrState);

                    if (mpFrozenStates.contains(childCurrState)) {
                        MqlUtil.mqlCommand(context, "error $1", new String[] {EnoviaResourceBundle.getProperty(context, "MfgPlanGovMdlStringResource",
                            context.getLocale(), "MfgPlanGovMdl.Error.UnfreezingParentwithChildInfrozenState")
                        });
                        ConfigTrace.Trace(ManfPlanMdlJPO, "ERROR: Context Manufacturing Plan has child evolution=" + childMPId + " in frozen state.");
                        ConfigTrace.TraceOut(ManfPlanMdlJPO);
                        return 1;
                    }
                }
            }
        } catch (Exception e) {
            iError = 1;
            throw new FrameworkException(e);
        }
        ConfigTrace.TraceOut(ManfPlanMdlJPO);
        return iError;
    }

    /**
     * This check has no try block, so any exception reaches the caller unwrapped.
     */
    public int checkIfProductReleased(Context context, String args[]) throws Exception
    {
        ConfigTrace.TraceIn(ManfPlanMdlJPO, "checkIfProductReleased");

        int iError = 0;
        String manPlanId = args[0];
        ConfigTrace.Trace(ManfPlanMdlJPO, "checking whether context Model Version is in Release/Obsolete when releasing MP=" + manPlanId);

        DomainObject domMPObj = new DomainObject(manPlanId);

        // Resolves the symbolic relationship name to its actual schema name before building the
        // select.
        String sRelPrdMod = PropertyUtil.getSchemaProperty(context, "relationship_AssociatedManufacturingPlans");
        // Follows the relationship from the plan's "to" side back to the object on the "from" end
        // and reads that object's current state.
        String strmod = "to[" + sRelPrdMod + "].from.current";

        String PrdModstate = domMPObj.getInfo(context, strmod);

        // Case-insensitive match against literal state names. For example, "Preliminary" fails the
        // check. A plan with no connected model gives a null state, which also fails, because
        // equalsIgnoreCase(null) is false.
        if (!"Release".equalsIgnoreCase(PrdModstate) && !"Obsolete".equalsIgnoreCase(PrdModstate)) {
            MqlUtil.mqlCommand(context, "error $1", new String[] {EnoviaResourceBundle.getProperty(context, "MfgPlanGovMdlStringResource",
                context.getLocale(), "MfgPlanGovMdl.Error.ReleasingMPCheckProductRelease")
            });
            ConfigTrace.Trace(ManfPlanMdlJPO, "ERROR: Manufacturing Plan has context Model Version not in Release/Obsolete state.");
            ConfigTrace.TraceOut(ManfPlanMdlJPO);
            return 1;
        }

        ConfigTrace.TraceOut(ManfPlanMdlJPO);
        return iError;
    }
}
