/*
 * Checks the path rule of Functions.checkTwoPoints, and the screen conversion of convertLines.
 * Each test starts from a level 1 board with every tile hidden, then makes visible only the
 * blockers and the two end tiles it needs. It compares each returned segment, in order, with the
 * expected corner points.
 */
package com.miravio.onetmahjong2;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.math.Vector2;
import com.miravio.onetmahjong2.model.Level;
import com.miravio.onetmahjong2.model.Line;
import com.miravio.onetmahjong2.model.Tile;
import com.miravio.onetmahjong2.view.Board;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The path rule on an empty 5 x 12 board (level 1: tiles 96 x 110, the first at 76, 505). */
public class FunctionsTest {
	Level level;
	Tile[][] tiles;

	@BeforeEach
	void board() {
		Harness.start();
		level = new Level(1);
		tiles = new Board(new Vector2(40, 40), new Vector2(1200, 620), level).getTiles();
		// Hiding every tile makes all cells empty, so only the cells that block() shows take part
		// in the path search.
		for (Tile[] row : tiles) for (Tile tile : row) tile.setVisible(false);
	}

	/**
	 * Takes row, column pairs: block(1, 4, 3, 1) shows the tiles at (1,4) and (3,1).
	 */
	void block(int... cells) {
		for (int i = 0; i < cells.length; i += 2) tiles[cells[i]][cells[i + 1]].setVisible(true);
	}

	Line[] path(int x1, int y1, int x2, int y2) {
		// The end tiles are shown as well, so rows and columns through them are not taken as empty
		// corners, just as on a real board.
		block(x1, y1, x2, y2);
		return Functions.checkTwoPoints(new Vector2(x1, y1), new Vector2(x2, y2), tiles, level);
	}

	/**
	 * Points come in groups of four, x1 y1 x2 y2 per segment, and their count must equal the
	 * number of non-null segments.
	 */
	static void assertPath(Line[] lines, int... points) {
		assertEquals(points.length / 4, Functions.countLines(lines));
		for (int i = 0; i < points.length / 4; i++) {
			assertTrue(lines[i].equal(new Line(points[4 * i], points[4 * i + 1], points[4 * i + 2], points[4 * i + 3])), "segment " + i);
		}
	}

	@Test
	void straightPathAndItsBlocker() {
		assertPath(path(1, 1, 1, 5), 1, 1, 1, 5);
		assertPath(path(0, 3, 4, 3), 0, 3, 4, 3);
		block(1, 3);
		// With (1,3) blocked, both corners are the end tiles themselves, so the first working
		// route is a three-segment path.
		assertEquals(3, Functions.countLines(path(1, 1, 1, 5)));
	}

	@Test
	void oneTurnThroughEitherCorner() {
		assertPath(path(1, 1, 3, 4), 1, 1, 1, 4, 1, 4, 3, 4);
		block(1, 4);
		// The corner (x1, y2) is tried first; once (1,4) is blocked, the other corner (3,1)
		// carries the path.
		assertPath(path(1, 1, 3, 4), 1, 1, 3, 1, 3, 1, 3, 4);
	}

	@Test
	void twoTurnsThroughARowOrAColumn() {
		block(1, 4, 3, 1);
		// Rows -1 and 0 fail at the blocker (1,4) in column 4, and row 1 holds the first tile, so
		// row 2 is the first row that works.
		assertPath(path(1, 1, 3, 4), 1, 1, 2, 1, 2, 1, 2, 4, 2, 4, 3, 4);
		board();
		block(0, 1, 2, 1, 3, 3, 1, 0);
		// These blockers close both corners and every row; columns -1 and 0 are cut by (1,0), so
		// the column search stops at column 2.
		assertPath(path(1, 1, 4, 3), 1, 1, 1, 2, 1, 2, 4, 2, 4, 2, 4, 3);
	}

	@Test
	void pathsRunAlongTheRingOutsideTheBoard() {
		block(0, 5, 1, 0, 1, 11);
		// (0,5) cuts the straight line and both corners are end tiles, so row -1, the ring above
		// the board, carries the path.
		assertPath(path(0, 0, 0, 11), 0, 0, -1, 0, -1, 0, -1, 11, -1, 11, 0, 11);
		board();
		block(4, 5, 0, 11, 3, 11, 2, 11, 1, 11);
		block(3, 0, 2, 0, 1, 0, 0, 0);
		// Columns 0 and 11 are filled in rows 0 to 3 and (4,5) cuts row 4, so only row 5
		// (getRow(), the ring below the board) is left.
		assertPath(path(4, 0, 4, 11), 4, 0, 5, 0, 5, 0, 5, 11, 5, 11, 4, 11);
		board();
		block(2, 1, 2, 2, 0, 0, 1, 0, 3, 0);
		// Both corners and every row are cut by the blockers, so column -1, left of the board,
		// joins the two tiles.
		assertPath(path(2, 0, 4, 1), 2, 0, 2, -1, 2, -1, 4, -1, 4, -1, 4, 1);
	}

	@Test
	void enclosedCellHasNoPath() {
		block(1, 2, 3, 2, 2, 1, 2, 3);
		// (2,2) is walled in by its four neighbours, so every segment leaving it meets a tile.
		assertNull(path(2, 2, 4, 8));
	}

	@Test
	void convertLinesPutsPointsAtCellCentresIncludingTheRing() {
		// Worked example with width 96, height 110 and origin (76,505): cell (0,0) maps to x
		// 76+96*0.5=124 and y 505-110*(0-0.5)=560. Cell (-1,12) maps to x 76+96*12.5=1276 and y
		// 505+110*1.5=670. Cell (5,-1) maps to x 76-48=28 and y 505-110*4.5=10.
		Line[] lines = Functions.convertLines(new Line[] {new Line(0, 0, -1, 0), new Line(-1, 0, -1, 12), new Line(4, 12, 5, -1)}, tiles, level);
		assertTrue(lines[0].equal(new Line(new Vector2(124, 560), new Vector2(124, 670))));
		assertTrue(lines[1].equal(new Line(new Vector2(124, 670), new Vector2(1276, 670))));
		assertTrue(lines[2].equal(new Line(new Vector2(1276, 120), new Vector2(28, 10))));
		assertEquals(3, Functions.countLines(lines));
		// Null segments stay null in the result.
		assertNull(Functions.convertLines(new Line[] {lines[0], null, null}, tiles, level)[1]);
	}
}
