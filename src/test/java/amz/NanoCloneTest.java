/*
 * Runs 10-round Robocode battles of NanoClone against sample robots, with this object listening to
 * each battle and adding up turn and result statistics. battle returns this so a test can read the
 * totals at once. Totals are never reset, so a second battle in one test adds to the first.
 */
package amz;

import org.junit.Test;
import robocode.BattleResults;
import robocode.control.*;
import robocode.control.events.*;
import robocode.control.snapshot.*;

import java.io.File;

import static org.junit.Assert.*;

/** Battles of NanoClone in Robocode's engine, 10 rounds each. */
public class NanoCloneTest extends BattleAdaptor {
    BattlefieldSpecification field = new BattlefieldSpecification();
    /**
     * wallTurn starts at -9 so the check three turns later cannot match before any wall hit.
     */
    int wins, turns, wallTurn = -9, stillAfterWall;
    double moved, damageTaken;

    NanoCloneTest battle(String enemies) {
        RobocodeEngine engine = new RobocodeEngine(new File("target/robocode"));
        engine.addBattleListener(this);
        // NanoClone is listed first, which the robots[0] lookup below relies on.
        engine.runBattle(new BattleSpecification(10, field, engine.getLocalRepository("amz.NanoClone*," + enemies)), true);
        engine.close();
        return this;
    }

    public void onTurnEnded(TurnEndedEvent e) {
        IRobotSnapshot me = e.getTurnSnapshot().getRobots()[0];
        moved += Math.abs(me.getVelocity());
        if (me.getState() == RobotState.HIT_WALL)
            wallTurn = turns;
        // A hit when turns is 100 sets wallTurn 100, so this check runs when turns reaches 103.
        if (++turns == wallTurn + 3 && me.getVelocity() == 0)
            stillAfterWall++;
    }

    public void onBattleCompleted(BattleCompletedEvent e) {
        for (BattleResults r : e.getSortedResults())
            if (r.getTeamLeaderName().startsWith("amz"))
                wins = r.getFirsts();
            else
                damageTaken += r.getBulletDamage();
    }

    @Test
    public void locksOnAndShootsAMovingTarget() {
        assertTrue(battle("sample.Walls").wins > 5);
    }

    @Test
    public void dodgesOnlyShots() {
        // SittingDuck never fires, so any movement at all fails this test.
        assertEquals(0, battle("sample.SittingDuck").moved, 0);
        assertEquals(10, wins);
        assertTrue(battle("sample.Fire").moved > 0);
        assertTrue(damageTaken < 150);
    }

    @Test
    public void keepsMovingInMelee() {
        assertTrue(battle("sample.SittingDuck,sample.Fire,sample.Corners").moved > 12000);
    }

    @Test
    public void movesAgainAfterHittingAWall() {
        // A 400 by 400 field makes wall hits frequent.
        field = new BattlefieldSpecification(400, 400);
        assertTrue(battle("sample.Walls").stillAfterWall < 4);
    }
}
