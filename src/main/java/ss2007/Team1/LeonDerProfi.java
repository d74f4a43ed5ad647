package ss2007.Team1;

import java.awt.Color;

import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;
import robocode.TeamRobot;
import robocode.WinEvent;
import robocode.util.Utils;

public class LeonDerProfi extends TeamRobot {
	
	public void run() {
		/**
		 * Sets the color of the robot
		 */
		setColors(Color.black,Color.cyan,Color.red);
		
		
		while (true) {
			/**
			 * endless Loop that turns the gun to the left and then 360 degrees
			 */
			turnGunLeft(45);
			// The radar rides on the gun, so this blocking sweep is what produces scan events.
			turnGunRight(360);
		}
	}

	/**
	 * All information from scanned robots will be used to turn the robot and shot at it
	 */
	public void onScannedRobot(ScannedRobotEvent e) {
		// Teammates are skipped so this robot never chases or shoots them.
		if (isTeammate(e.getName()))
			return;
		
		// Setting a zero gun turn cancels the remaining sweep from run, so the gun stops near the
		// target while this robot turns and fires.
		setTurnGunRight(0);
		// The bearing is relative to the body, so turning by it points the body at the enemy
		// before driving the full distance toward it.
		setTurnRight(e.getBearing());
		setAhead(e.getDistance());
		double dist = e.getDistance();
		
		/** 
		 * Fires depending on the distance to the discovered robot
		 */
		if (dist < 100)
			fire(3);
		else
			if (dist < 200)
				fire(2);
			else
				fire(1);
	}

	/**
	 * onHitRobot will be called if the robot has hit a teammate or an enemy robot
	 */
	public void onHitRobot(HitRobotEvent e) {
		/** 
		 * turns 90 degrees to the left and marches backwards if teammate was hit
		 */
		if (isTeammate(e.getName())) {
			setTurnLeft(90);
			setBack(100);
		}
		/**
		 * marches backwards or forwards depending on the impact
		 */
		else {
			// A bearing in (-90, 90] means the other robot is in front, so back away; otherwise it
			// is behind, so move ahead.
			if (e.getBearing() > -90 && e.getBearing() <= 90) {
				setBack(100);
			}
			else {
				setAhead(100);	
			}
			
			/**
			 * rotates gun in direction of impact
			 */
			turnGunRight(Utils.normalRelativeAngleDegrees(getHeading() + e.getBearing() - getGunHeading()));
			
			/**
			 * fires after impact of another robot
			 */
			fire(3);
		}			
	}
	
	/** 
	 * turns the robot red when hit by a bullet
	 */
	public void onHitByBullet(HitByBulletEvent e) {
		setColors(Color.red,Color.red,Color.red);
	}
	
	/**
	 * Prints "Who's next?!" to the terminal window and changes the color of the robot
	 */
	public void onRobotDeath(RobotDeathEvent e) {
		out.println("Who's Next?!" );
		setColors(Color.yellow,Color.yellow,Color.yellow);
	}

	public void onWin(WinEvent e) {
		setColors(Color.blue,Color.blue,Color.blue);
		while(true) { 
			turnRight(360);
		}
	}
}
