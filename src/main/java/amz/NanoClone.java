package amz;

import robocode.AdvancedRobot;
import robocode.BulletHitEvent;
import robocode.HitWallEvent;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

import static java.lang.Math.*;

public class NanoClone extends AdvancedRobot {
    static double lastEnergy;
    /**
     * Holds ±70 by tick parity.
     */
    static double dir;

    public void run() {
        setAdjustGunForRobotTurn(true);
        setAdjustRadarForGunTurn(true);
        turnRadarRightRadians(Double.POSITIVE_INFINITY);
    }

    public void onScannedRobot(ScannedRobotEvent e) {
        double absoluteBearing;
        // Stay roughly perpendicular to the enemy, leaning slightly with the current direction
        setTurnRightRadians(Utils.normalRelativeAngle((absoluteBearing = e.getBearingRadians()) - PI / 2 + dir / 400));
        // Alternate between linear-lead aiming and head-on aiming every other tick
        setTurnGunRightRadians(Utils.normalRelativeAngle(asin(e.getVelocity() / 11 * sin(e.getHeadingRadians() - (absoluteBearing += getHeadingRadians()))) * (getTime() % 2) + absoluteBearing - getGunHeadingRadians()));
        // A drop within 0.09–3.01 matches a bullet's 0.1–3 power; waiting until no distance
        // remains lets each dodge finish.
        double energyDrop;
        // Move when the enemy's energy drop looks like a shot (or in melee)
        if ((abs((energyDrop = lastEnergy - (lastEnergy = e.getEnergy())) - 1.55) < 1.46 || getOthers() > 1) && getDistanceRemaining() == 0) {
            setMaxVelocity(max(5, 6 / energyDrop + 300 / e.getDistance()));
            setAhead(dir = (getTime() % 2 * 2 - 1) * 70);
        }
        // Reversing the remaining turn swings the radar back over the enemy, holding a lock.
        setTurnRadarLeft(getRadarTurnRemaining());
        if (lastEnergy == 0 || getEnergy() > 3)
            setFire(lastEnergy);
        clearAllEvents();
    }

    public void onBulletHit(BulletHitEvent e) {
        // Taking the enemy's post-hit energy keeps damage we deal from reading as an enemy shot.
        lastEnergy = e.getEnergy();
    }

    public void onHitWall(HitWallEvent e) {
        setBack(dir);
    }
}
