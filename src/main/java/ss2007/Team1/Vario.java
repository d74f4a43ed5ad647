package ss2007.Team1;

import java.awt.Color;

import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;
import robocode.TeamRobot;
import robocode.WinEvent;

public class Vario extends TeamRobot {
	boolean peek;
	double movement;
	
	public void run() {
		
		setBodyColor(Color.white);
		setGunColor(Color.black);
		setRadarColor(Color.white);
		setBulletColor(Color.cyan);
		setScanColor(Color.white);
		
		// Moving the larger side length always reaches a wall, whichever way the body points.
		movement = Math.max(getBattleFieldWidth(), getBattleFieldHeight());
		
		peek = false;
		// Turning by heading % 90 squares the body to the walls, e.g. heading 130 turns left 40 to
		// 90.
		turnLeft(getHeading() % 90);
		ahead(movement);
		peek = true;
		// The gun stays 90 degrees right of the body, which faces into the field while following
		// the walls clockwise.
		turnGunRight(90);
		turnRight(90);
		
		while (true) {
			peek = true;
			ahead(movement);
			peek = false;
			turnRight(90);
		}
	}
	
	
	/**
	 * After turning left by 90 minus the bearing, the shooter sits at bearing 90, e.g. bearing 30
	 * turns left 60.
	 */
	public void onHitByBullet(HitByBulletEvent e) {
		/**
		 * Turns left by 90 degrees minus the bearing of the bullet, changes the color and marches backwards
		 */
		turnLeft(90 - e.getBearing());
		setColors(Color.magenta,Color.magenta,Color.magenta,Color.magenta,Color.magenta);
		back(100);
	}
	
	/**
	 * Prints an output if another robot has died
	 */
	public void onRobotDeath(RobotDeathEvent e) {
		out.println("Who's Next?!" );
		setColors(Color.green,Color.green,Color.green);
	}
	
	/**
	 * Marches backwards or forwards depending on the impact if there was a collision with another robot
	 */
	public void onHitRobot(HitRobotEvent e) {
		// At exactly ±90 the robot moves ahead.
		if (e.getBearing() > -90 && e.getBearing() < 90) {
			back(100);
		}
		else {
			ahead(100);	
		}
	}
	
	/**
	 * Fires depending on the distance of the discovered robot
	 */
	public void onScannedRobot(ScannedRobotEvent e) {
		if (isTeammate(e.getName()))
			return;
		if (e.getDistance() > 150.0)
			fire(2);
		else 
			fire(3);
	}

	public void onWin(WinEvent e) {
		setColors(Color.blue,Color.blue,Color.blue);
		while(true) { 
			turnRight(360);
		}
	}
}
