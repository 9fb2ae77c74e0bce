/*
 * Tests the manufacturing-plan JPO's check triggers against an in-memory Context. fill builds a
 * parent plan with two evolution children and a model linked only to "child". Each test changes
 * one object's "current" state, then runs a trigger by name through RunTriggers.run. A pass is 0
 * with no errors; a block is 1 with exactly the bundle's error message.
 */
package jpo.MfgPlanGovMdl;

import static org.junit.Assert.assertEquals;

import com.dassault_systemes.enovia.manufacturingplan.modeler.ManufacturingPlan;
import com.matrixone.apps.domain.util.FrameworkException;
import example.RunTriggers;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import matrix.db.Context;
import org.junit.Before;
import org.junit.Test;

public class ManufacturingPlanMdl_mxJPOTest
{
    /**
     * JUnit 4 makes a new instance for each test method, so every test starts from a fresh Context
     * and state changes never leak between tests.
     */
    private final Context context = new Context();

    // a parent plan with two children, one under a Model Version
    @Before
    public void fill()
    {
        // Order matters: the stub getPolicyStates slices this list by index, so position decides
        // which states count as before or from another.
        List<String> states = List.of("Preliminary", "Frozen", "Release", "Obsolete");
        context.policies.put("Manufacturing Plan", states);
        // Connections read {relationship, from, to}, so getParentPID of "child" matches index 2
        // and returns index 1, "parent"; getChildPIDList of "parent" returns "child" and "other".
        context.connections.add(new String[] {ManufacturingPlan.EVOLUTION, "parent", "child"});
        context.connections.add(new String[] {ManufacturingPlan.EVOLUTION, "parent", "other"});
        // Only "child" gets a model, which leaves "other" without one for
        // planWithoutModelVersionCannotBeReleased.
        context.connections.add(new String[] {"Associated Manufacturing Plans", "model", "child"});
        set("parent", "Frozen");
        set("child", "Preliminary");
        set("other", "Preliminary");
        set("model", "Release");
    }

    private void set(String id, String state)
    {
        // Map.of replaces the whole entry, so an object holds only "current" and any other select
        // reads "" through getOrDefault.
        context.objects.put(id, Map.of("current", state));
    }

    private void assertBlocks(String key, String trigger, String id) throws Exception
    {
        // run clears context.errors first, so the list holds only this call's messages.
        assertEquals(1, RunTriggers.run(context, trigger, id));
        ResourceBundle messages = ResourceBundle.getBundle("MfgPlanGovMdlStringResource");
        assertEquals(List.of(messages.getString("MfgPlanGovMdl.Error." + key)), context.errors);
    }

    private void assertPasses(String trigger, String id) throws Exception
    {
        assertEquals(0, RunTriggers.run(context, trigger, id));
        assertEquals(List.of(), context.errors);
    }

    @Test
    public void freezingWaitsForParentFrozen() throws Exception
    {
        assertPasses("checkParentNotInFrozen", "child");
        set("parent", "Preliminary");
        // Preliminary lies before Frozen, so the child can no longer freeze.
        assertBlocks("FreezingChildWithParentNotInfrozenState", "checkParentNotInFrozen", "child");
    }

    @Test
    public void releasingWaitsForParentReleased() throws Exception
    {
        // The parent starts Frozen, which is short of Release.
        assertBlocks("ReleasingChildWithParentNotInReleaseState", "checkParentNotInRelease", "child");
        set("parent", "Release");
        assertPasses("checkParentNotInRelease", "child");
    }

    @Test
    public void unfreezingWaitsForEveryChild() throws Exception
    {
        assertPasses("checkChildInFrozen", "parent");
        set("other", "Frozen");
        // Freezing "other" alone blocks, so every child is checked, not just the first.
        assertBlocks("UnfreezingParentwithChildInfrozenState", "checkChildInFrozen", "parent");
    }

    @Test
    public void releasingWaitsForModelVersionReleasedOrObsolete() throws Exception
    {
        assertPasses("checkIfProductReleased", "child");
        set("model", "Obsolete");
        assertPasses("checkIfProductReleased", "child");
        set("model", "Frozen");
        // Release and Obsolete both pass, but Frozen blocks.
        assertBlocks("ReleasingMPCheckProductRelease", "checkIfProductReleased", "child");
    }

    @Test
    public void planWithoutParentPassesParentChecks() throws Exception
    {
        // "parent" has no incoming evolution connection, so getParentPID gives "" and neither
        // parent check blocks.
        assertPasses("checkParentNotInFrozen", "parent");
        assertPasses("checkParentNotInRelease", "parent");
    }

    @Test
    public void planWithoutModelVersionCannotBeReleased() throws Exception
    {
        assertBlocks("ReleasingMPCheckProductRelease", "checkIfProductReleased", "other");
    }

    @Test(expected = FrameworkException.class)
    public void failingLookupThrows() throws Exception
    {
        // Without "Frozen", the stub getPolicyStates gets index -1 for that state and throws. run
        // rethrows the cause of InvocationTargetException, so the test sees FrameworkException
        // itself.
        context.policies.put("Manufacturing Plan", List.of("Preliminary", "Release"));
        RunTriggers.run(context, "checkParentNotInFrozen", "child");
    }
}
