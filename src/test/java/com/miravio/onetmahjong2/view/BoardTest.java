/*
 * Tests Board's gap movements, reshuffle and hint on level 1's full 5 x 12 grid. Each movement
 * case makes every tile visible, hides one cell, runs one Board call, and checks where the single
 * hidden cell ends up. If the gap moves, the visible values along its line must keep their order.
 * If it stays put, the row and column must keep the same values in any order. Two more tests load
 * distinct values to check checkingBoard and showHint.
 */
package com.miravio.onetmahjong2.view;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.math.Vector2;
import com.miravio.onetmahjong2.Functions;
import com.miravio.onetmahjong2.Harness;
import com.miravio.onetmahjong2.model.Level;
import com.miravio.onetmahjong2.model.Tile;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A full 5 x 12 board (level 1): columns split into halves at 6, rows at 2. */
public class BoardTest {
	Level level;
	Board board;
	Tile[][] tiles;

	@BeforeEach
	void board() {
		Harness.start();
		level = new Level(1);
		board = new Board(new Vector2(40, 40), new Vector2(1200, 620), level);
		// Tests edit this array directly and Board's methods see those edits, so it is the board's
		// own grid.
		tiles = board.getTiles();
	}

	// The visible values along row r (horizontal) or column c.
	List<Integer> line(boolean horizontal, int r, int c) {
		List<Integer> values = new ArrayList<>();
		// Rows span 12 cells and columns 5; hidden cells are skipped.
		for (int k = 0; k < (horizontal ? 12 : 5); k++) {
			Tile tile = horizontal ? tiles[r][k] : tiles[k][c];
			if (tile.isVisible()) values.add(tile.getValue());
		}
		return values;
	}

	// A gap that moves keeps the order of the tiles along its line; a shuffle keeps their values.
	void shift(int r, int c, Consumer<Board> move, int er, int ec) {
		for (Tile[] row : tiles) for (Tile tile : row) tile.setVisible(true);
		tiles[r][c].setVisible(false);
		// An expected cell equal to the start marks a shuffle, so only the sets of values are
		// compared.
		boolean moves = r != er || c != ec;
		List<Integer> row = line(true, r, c), column = line(false, r, c);
		move.accept(board);
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 12; j++) {
				assertEquals(i != er || j != ec, tiles[i][j].isVisible(), "gap from " + r + "," + c + " at " + i + "," + j);
			}
		}
		if (moves) {
			// A row is compared for a horizontal move, otherwise a column. For example, pullLeft
			// on row 2 keeps its 11 visible values in sequence while the gap reaches column 11.
			assertEquals(r == er ? row : column, line(r == er, r, c));
		} else {
			assertEquals(sorted(row), sorted(line(true, r, c)));
			assertEquals(sorted(column), sorted(line(false, r, c)));
		}
	}

	static List<Integer> sorted(List<Integer> values) {
		// Sorts in place, so the caller's list is reordered too.
		values.sort(null);
		return values;
	}

	@Test
	void eachDirectionMovesTheGapWhereItsCommentSays() {
		shift(1, 3, b -> b.reArrangeColumn(3), 1, 3);
		// pullLeft sends the gap from column 3 to the far end at column 11; pullRight sends it to
		// column 0.
		shift(2, 3, b -> b.pullLeft(2, 2, 12), 2, 11);
		shift(2, 3, b -> b.pullRight(2, 2, 12), 2, 0);
		shift(1, 3, b -> b.pullTop(3, 3, 5), 4, 3);
		shift(3, 3, b -> b.pullBottom(3, 3, 5), 0, 3);
		// pullHorizon sends a left-half gap to column 0 and a right-half gap to column 11;
		// pushHorizon moves gaps inward to columns 5 and 6.
		shift(2, 3, b -> b.pullHorizon(2, 2, 3, 3), 2, 0);
		shift(2, 8, b -> b.pullHorizon(2, 2, 8, 8), 2, 11);
		shift(2, 1, b -> b.pushHorizon(2, 2, 1, 1), 2, 5);
		shift(2, 10, b -> b.pushHorizon(2, 2, 10, 10), 2, 6);
		// pullVertical sends row 1 to row 0 and row 3 to row 4; pushVertical sends row 0 to row 1
		// and row 4 to row 2.
		shift(1, 4, b -> b.pullVertical(1, 1, 4, 4), 0, 4);
		shift(3, 4, b -> b.pullVertical(3, 3, 4, 4), 4, 4);
		shift(0, 4, b -> b.pushVertical(0, 0, 4, 4), 1, 4);
		shift(4, 4, b -> b.pushVertical(4, 4, 4, 4), 2, 4);
		shift(2, 5, b -> b.reArrangeRow(2), 2, 5);
	}

	// Unique values but for one equal pair, (1,1) and (3,3), walled in, and two empty cells side
	// by side, which are no move.
	List<Integer> uniqueBoard() {
		List<Integer> values = new ArrayList<>();
		// Values run 1 to 60 in reading order, so (1,1) holds 14. Copying 14 over (3,3)'s 40 makes
		// the only equal pair, and zeroing drops values 1 and 2.
		for (int i = 0; i < 5; i++) for (int j = 0; j < 12; j++) tiles[i][j].setValue(i * 12 + j + 1);
		tiles[3][3].setValue(14);
		tiles[0][0].setValue(0);
		tiles[0][1].setValue(0);
		for (Tile[] row : tiles) for (Tile tile : row) values.add(tile.getValue());
		return sorted(values);
	}

	boolean joinable(Tile a, Tile b) {
		return Functions.checkTwoPoints(a.getCoordinate(), b.getCoordinate(), tiles, level) != null;
	}

	@Test
	void checkingBoardReshufflesUntilAPairJoins() {
		List<Integer> before = uniqueBoard();
		// The pair starts unjoinable, so a later join proves checkingBoard rearranged tiles.
		assertFalse(joinable(tiles[1][1], tiles[3][3]));
		board.checkingBoard();
		List<Tile> pair = new ArrayList<>();
		List<Integer> values = new ArrayList<>();
		for (Tile[] row : tiles) for (Tile tile : row) {
			values.add(tile.getValue());
			if (tile.getValue() == 14) pair.add(tile);
		}
		assertTrue(joinable(pair.get(0), pair.get(1)));
		// The same sorted values before and after show that tiles were only moved.
		assertEquals(before, sorted(values));
	}

	@Test
	void showHintMarksAJoinableEqualPairOnly() {
		uniqueBoard();
		// (4,10) already holds 59, so this makes an adjacent joinable pair while the walled-in 14s
		// stay unmarked.
		tiles[4][11].setValue(59);
		board.showHint();
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 12; j++) {
				assertEquals(i == 4 && j >= 10, tiles[i][j].isHinted(), i + "," + j);
			}
		}
	}
}
