/*
 * Checks a two-robot team both in a real Robocode battle and through single event handler calls.
 * One ten-round battle against sample.Walls and sample.SpinBot runs before all tests. It records
 * each observed team membership, colour set, console line, bullet power and bullet colour as
 * strings in a shared set, which the battle tests query. The other tests give a robot a proxy peer
 * that logs every call and replies from a map. They then compare the logged calls after one scan
 * or collision event.
 */
package ss2007.Team1;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.*;

import org.junit.*;

import robocode.*;
import robocode.control.*;
import robocode.control.events.*;
import robocode.control.snapshot.*;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

public class Team1Test {
	/**
	 * Each entry is the robot name followed by the list form of the observation, so repeats across
	 * turns collapse into one entry.
	 */
	static Set<String> seen = new HashSet<>();
	static BattleResults[] results;

	@BeforeClass
	public static void battle() {
		RobocodeEngine engine = new RobocodeEngine(new File("target"));
		engine.addBattleListener(new BattleAdaptor() {
			public void onTurnEnded(TurnEndedEvent e) {
				IRobotSnapshot[] robots = e.getTurnSnapshot().getRobots();
				for (IRobotSnapshot r : robots) {
					see(r.getName(), "in", r.getTeamName());
					see(r.getName(), new Color(r.getBodyColor()), new Color(r.getGunColor()), new Color(r.getRadarColor()));
					see(r.getName(), "scans", new Color(r.getScanColor()));
					// \R matches any line break, so each console line of the turn is recorded on
					// its own.
					for (String line : r.getOutputStreamSnapshot().split("\\R"))
						see(r.getName(), "says", line);
				}
				for (IBulletSnapshot b : e.getTurnSnapshot().getBullets()) {
					// Bullet snapshots give their owner as an index into the same turn's robot
					// array.
					String owner = robots[b.getOwnerIndex()].getName();
					see(owner, "fires", b.getPower());
					see(owner, "bullets", new Color(b.getColor()));
				}
			}

			public void onBattleCompleted(BattleCompletedEvent e) {
				results = e.getSortedResults();
			}
		});
		// Passing true makes runBattle wait until the battle ends, so results is filled before any
		// test reads it.
		engine.runBattle(new BattleSpecification(10, new BattlefieldSpecification(),
				engine.getLocalRepository("ss2007.Team1*,sample.Walls,sample.SpinBot")), true);
		engine.close();
	}

	static void see(String robot, Object... what) {
		seen.add(robot + Arrays.asList(what));
	}

	static void saw(String robot, Object... what) {
		// Recorded names carry the package prefix and a trailing asterisk, so tests pass only the
		// short class name.
		assertTrue(robot + Arrays.asList(what), seen.contains("ss2007.Team1." + robot + "*" + Arrays.asList(what)));
	}

	@Test
	public void leonDerProfiFights() {
		saw("LeonDerProfi", Color.black, Color.cyan, Color.red);
		saw("LeonDerProfi", "fires", 1.0);
		saw("LeonDerProfi", "fires", 3.0);
	}

	@Test
	public void leonDerProfiReacts() {
		saw("LeonDerProfi", Color.red, Color.red, Color.red);
		saw("LeonDerProfi", "says", "Who's Next?!");
		saw("LeonDerProfi", Color.yellow, Color.yellow, Color.yellow);
		saw("LeonDerProfi", Color.blue, Color.blue, Color.blue);
	}

	@Test
	public void varioFights() {
		saw("Vario", Color.white, Color.black, Color.white);
		saw("Vario", "scans", Color.white);
		saw("Vario", "bullets", Color.cyan);
		saw("Vario", "fires", 2.0);
		saw("Vario", "fires", 3.0);
	}

	@Test
	public void varioReacts() {
		saw("Vario", Color.magenta, Color.magenta, Color.magenta);
		saw("Vario", "says", "Who's Next?!");
		saw("Vario", Color.green, Color.green, Color.green);
		saw("Vario", Color.blue, Color.blue, Color.blue);
	}

	@Test
	public void teamFightsAsOne() {
		saw("LeonDerProfi", "in", "ss2007.Team1 (1)");
		saw("Vario", "in", "ss2007.Team1 (1)");
		// Three entries: the team plus the two sample robots.
		assertEquals(3, results.length);
		assertEquals("ss2007.Team1 (1)", results[0].getTeamLeaderName());
		assertTrue(results[0].getScore() > 0);
	}

	List<String> calls = new ArrayList<>();
	/**
	 * These are defaults for peer methods with primitive return types; a null from the map would
	 * fail on unboxing. JUnit builds a fresh instance per test, so one test's changes never reach
	 * another.
	 */
	Map<String, Object> answers = new HashMap<>(Map.of("isTeammate", false, "getBodyHeading", 0.0, "getGunHeading", 0.0));

	// a peer that records each call and answers from answers
	<T extends TeamRobot> T peer(T robot) {
		calls.clear();
		robot.setPeer((ITeamRobotPeer) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ITeamRobotPeer.class }, (proxy, method, args) -> {
					calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
					return answers.get(method.getName());
				}));
		return robot;
	}

	String scanned(TeamRobot robot, double distance) {
		// Energy is 100, bearing 0.5 radians, heading and velocity 0, and the robot is not a
		// sentry.
		peer(robot).onScannedRobot(new ScannedRobotEvent("sample.Walls", 100, 0.5, distance, 0, 0, false));
		return String.join(" ", calls);
	}

	String rammed(TeamRobot robot, double bearing) {
		peer(robot).onHitRobot(new HitRobotEvent("sample.Walls", Math.toRadians(bearing), 100, false));
		return String.join(" ", calls);
	}

	@Test
	public void firePowerFollowsDistance() {
		TeamRobot leon = new LeonDerProfi(), vario = new Vario();
		// At distance 99, Leon turns its body by the 0.5 bearing, moves the full distance and then
		// fires at power 3.
		assertEquals("isTeammate[sample.Walls] setTurnGun[0.0] setTurnBody[0.5] setMove[99.0] setFire[3.0] execute",
				scanned(leon, 99));
		assertTrue(scanned(leon, 100).contains("setFire[2.0]"));
		assertTrue(scanned(leon, 200).contains("setFire[1.0]"));
		// Vario's power drops from 3 to 2 between distances 150 and 151.
		assertEquals("isTeammate[sample.Walls] setFire[3.0] execute", scanned(vario, 150));
		assertEquals("isTeammate[sample.Walls] setFire[2.0] execute", scanned(vario, 151));
	}

	@Test
	public void scannedTeammateIsSkipped() {
		answers.put("isTeammate", true);
		assertEquals("isTeammate[sample.Walls]", scanned(new LeonDerProfi(), 99));
		assertEquals("isTeammate[sample.Walls]", scanned(new Vario(), 99));
	}

	@Test
	public void rammingBacksOffEnemiesAheadAndTeammates() {
		TeamRobot leon = new LeonDerProfi(), vario = new Vario();
		answers.put("getGunHeading", Math.PI);
		// The gun turn is body heading 0 plus bearing pi/2 minus gun heading pi, which gives
		// -pi/2.
		assertEquals("isTeammate[sample.Walls] setMove[-100.0] getBodyHeading getGunHeading turnGun[-1.5707963267948966] setFire[3.0] execute",
				rammed(leon, 90));
		assertTrue(rammed(leon, -90).contains("setMove[100.0]"));
		// Vario makes only one blocking move call: it backs off below 90 degrees and advances at
		// 90.
		assertEquals("move[-100.0]", rammed(vario, 89));
		assertEquals("move[100.0]", rammed(vario, 90));
		answers.put("isTeammate", true);
		// For a teammate straight ahead, Leon turns a quarter turn left and backs off without
		// firing.
		assertEquals("isTeammate[sample.Walls] setTurnBody[-1.5707963267948966] setMove[-100.0]", rammed(leon, 0));
	}
}
