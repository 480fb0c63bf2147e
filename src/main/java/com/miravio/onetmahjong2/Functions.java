package com.miravio.onetmahjong2;

import com.badlogic.gdx.math.Vector2;
import com.miravio.onetmahjong2.model.Level;
import com.miravio.onetmahjong2.model.Line;
import com.miravio.onetmahjong2.model.Tile;

/**
 * The path rule. Grid coordinates are x the row and y the column; the ring just outside the board
 * (row -1 or getRow(), column -1 or getColumn()) counts as empty.
 */
public class Functions {

	/**
	 * Returns null when no path of at most three straight segments through empty cells joins the
	 * two cells. Otherwise three entries, the segments from p1 to p2 and null for the unused ones.
	 * Only the path is checked, not the values.
	 */
	public static Line[] checkTwoPoints(Vector2 p1, Vector2 p2, Tile[][] tiles, Level level){
		int x1 = (int)p1.x, y1 = (int)p1.y, x2 = (int)p2.x, y2 = (int)p2.y;
		// one segment
		if(isClear(x1, y1, x2, y2, tiles, level)){
			return new Line[]{new Line(x1, y1, x2, y2), null, null};
		}
		// two segments, turning at (x1, y2) or (x2, y1)
		if(isEmpty(x1, y2, tiles, level) && isClear(x1, y1, x1, y2, tiles, level) && isClear(x1, y2, x2, y2, tiles, level)){
			return new Line[]{new Line(x1, y1, x1, y2), new Line(x1, y2, x2, y2), null};
		}
		if(isEmpty(x2, y1, tiles, level) && isClear(x1, y1, x2, y1, tiles, level) && isClear(x2, y1, x2, y2, tiles, level)){
			return new Line[]{new Line(x1, y1, x2, y1), new Line(x2, y1, x2, y2), null};
		}
		// three segments, through row r or column c
		for(int r = -1; r <= level.getRow(); r++){
			if(isEmpty(r, y1, tiles, level) && isEmpty(r, y2, tiles, level)
					&& isClear(x1, y1, r, y1, tiles, level) && isClear(r, y1, r, y2, tiles, level) && isClear(r, y2, x2, y2, tiles, level)){
				return new Line[]{new Line(x1, y1, r, y1), new Line(r, y1, r, y2), new Line(r, y2, x2, y2)};
			}
		}
		for(int c = -1; c <= level.getColumn(); c++){
			if(isEmpty(x1, c, tiles, level) && isEmpty(x2, c, tiles, level)
					&& isClear(x1, y1, x1, c, tiles, level) && isClear(x1, c, x2, c, tiles, level) && isClear(x2, c, x2, y2, tiles, level)){
				return new Line[]{new Line(x1, y1, x1, c), new Line(x1, c, x2, c), new Line(x2, c, x2, y2)};
			}
		}
		return null;
	}

	/**
	 * The same segments in screen coordinates, each point at the centre of its cell. Row 0 is drawn
	 * at the top, so rows count down from tiles[0][0].
	 */
	public static Line[] convertLines(Line[] lines, Tile[][] tiles, Level level){
		Vector2 origin = tiles[0][0].getPosition();
		Line[] result = new Line[lines.length];
		for(int i = 0; i < lines.length; i++){
			if(lines[i] != null){
				result[i] = new Line(centre(lines[i].p1, origin, level), centre(lines[i].p2, origin, level));
			}
		}
		return result;
	}

	public static int countLines(Line[] lines){
		int count = 0;
		for(Line line : lines){
			if(line != null) count++;
		}
		return count;
	}

	private static Vector2 centre(Vector2 cell, Vector2 origin, Level level){
		return new Vector2(origin.x + level.getWidth()*(cell.y + 0.5f),
						   origin.y - level.getHeight()*(cell.x - 0.5f));
	}

	// Outside the board or a removed tile.
	private static boolean isEmpty(int x, int y, Tile[][] tiles, Level level){
		return x < 0 || y < 0 || x >= level.getRow() || y >= level.getColumn() || !tiles[x][y].isVisible();
	}

	// A straight segment whose cells between the two ends are all empty.
	private static boolean isClear(int x1, int y1, int x2, int y2, Tile[][] tiles, Level level){
		if(x1 == x2){
			for(int j = Math.min(y1, y2) + 1; j < Math.max(y1, y2); j++){
				if(!isEmpty(x1, j, tiles, level)) return false;
			}
			return true;
		}
		if(y1 == y2){
			for(int i = Math.min(x1, x2) + 1; i < Math.max(x1, x2); i++){
				if(!isEmpty(i, y1, tiles, level)) return false;
			}
			return true;
		}
		return false;
	}
}
