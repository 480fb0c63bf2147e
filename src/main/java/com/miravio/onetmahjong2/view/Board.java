/*
 * Builds and owns the Tile grid for a Level. Tiles are laid out from the top edge of the board
 * area, with values read in row-major order from level.getValues(). After placing one to three
 * bonus tiles, depending on the cell count, the constructor calls checkingBoard. checkingBoard
 * shuffles visible tiles until Functions.checkTwoPoints finds a connectable equal pair. update and
 * render forward to every tile, and showHint runs the same pair search to mark two tiles. The
 * shuffling and pull/push methods change the board only through swapTwoTiles, which exchanges tile
 * contents while each Tile keeps its own position and coordinate.
 */
package com.miravio.onetmahjong2.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.miravio.onetmahjong2.Functions;
import com.miravio.onetmahjong2.model.Level;
import com.miravio.onetmahjong2.model.Tile;

import java.util.ArrayList;
import java.util.Random;

public class Board {
	private Vector2 position;
	private Vector2 size;
	private Level level;
	/**
	 * Indexed tiles[row][column]. Row 0 is drawn at the top, and each Tile's coordinate stores
	 * (row, column).
	 */
	private Tile[][] tiles;
	private ArrayList<Integer> values;
	
	private Random random;
	
	private float woff;
	private float hoff;
	
	public Board(Vector2 position,
			     Vector2 size,
			     Level level){
		
		this.position = position;
		this.size = size;
		this.level = level;
		tiles = new Tile[level.getRow()][level.getColumn()];
		values = new ArrayList<Integer>();
		random = new Random();
		
		woff = level.getWoff();
		hoff = level.getHoff();
		// This replaces the empty list created a few lines above.
		values = level.getValues();
		
		//Create tiles
		for(int i = 0; i < level.getRow(); i++){
			for(int j = 0; j < level.getColumn(); j++){
				// x grows with column j, while y is measured down from the board's top edge. With
				// board y 0, height 800, hoff 20 and tile height 80, row 0 sits at y 700 and row 1
				// at 620. The values list must hold at least row*column entries.
				tiles[i][j] = new Tile(new Vector2(position.x + woff + level.getWidth()*(j),
												   position.y + size.y - (hoff + level.getHeight()*(i + 1))),
									   new Vector2(level.getWidth(), level.getHeight()),
									   new Vector2(i, j),
									   values.get(level.getColumn()*i + j), 0);
			}
		}
		//Generate bonus
		if((level.getRow()*level.getColumn()) <= 65){
			// Grids of up to 65 cells get one bonus tile, up to 90 get two, and up to 112 get
			// three; larger grids get none.
			tiles[random.nextInt(level.getRow())][random.nextInt(level.getColumn())].setBonus(genBonus());
		}
		else if((level.getRow()*level.getColumn()) <= 90){
			Tile b1;
			Tile b2;
			do{
				// The two picks are redrawn until their values differ, which also rules out
				// picking the same cell twice.
				b1 = tiles[random.nextInt(level.getRow())][random.nextInt(level.getColumn())];
				b2 = tiles[random.nextInt(level.getRow())][random.nextInt(level.getColumn())];
			}while(b1.getValue() == b2.getValue());
			b1.setBonus(genBonus());
			b2.setBonus(genBonus());
		}
		else if((level.getRow()*level.getColumn()) <= 112){
			Tile b1;
			Tile b2;
			Tile b3;
			do{
				// All three values must be pairwise different before any bonus is assigned.
				b1 = tiles[random.nextInt(level.getRow())][random.nextInt(level.getColumn())];
				b2 = tiles[random.nextInt(level.getRow())][random.nextInt(level.getColumn())];
				b3 = tiles[random.nextInt(level.getRow())][random.nextInt(level.getColumn())];
			}while(b1.getValue() == b2.getValue()
					|| b1.getValue() == b3.getValue()
					|| b2.getValue() == b3.getValue());
			b1.setBonus(genBonus());
			b2.setBonus(genBonus());
			b3.setBonus(genBonus());
		}
		
		//Checking
		checkingBoard();
	}
	
	public void update(float dt){
		for(int i = 0; i < level.getRow(); i++){
			for(int j = 0; j < level.getColumn(); j++){
				tiles[i][j].update(dt);
			}
		}
	}
	
	public void render(SpriteBatch sb){
		for(int i = 0; i < level.getRow(); i++){
			for(int j = 0; j < level.getColumn(); j++){
				tiles[i][j].render(sb);
			}
		}
	}
	
	/**
	 * Invisible cells and cells of value 0 are ignored, so a board holding only empty cells counts
	 * as finished.
	 */
	public boolean isFinished(){
		for(int i = 0; i < level.getRow(); i++){
			for(int j = 0; j < level.getColumn(); j++){
				if(tiles[i][j].isVisible() && tiles[i][j].getValue() > 0){
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Contents move between the two Tile objects, not the objects themselves, so on-screen
	 * positions and coordinates stay fixed. Hints are cleared on both tiles, while timer and show
	 * stay with the cell. Swapping a cell with itself changes nothing, not even the hint flag.
	 */
	public void swapTwoTiles(int x1, int y1, int x2, int y2){
		int valueT = tiles[x1][y1].getValue();
		int bonusT = tiles[x1][y1].getBonus();
		boolean flipT = tiles[x1][y1].isFlipped();
		boolean visibleT = tiles[x1][y1].isVisible();
		boolean selectT = tiles[x1][y1].isSelected();
		
		if(x1 != x2 || y1 != y2){
			tiles[x1][y1].setValue(tiles[x2][y2].getValue());
			tiles[x1][y1].setBonus(tiles[x2][y2].getBonus());
			tiles[x1][y1].setVisible(tiles[x2][y2].isVisible());
			tiles[x1][y1].setHinted(false);
			tiles[x1][y1].setFlipped(tiles[x2][y2].isFlipped());
			tiles[x1][y1].setSelected(tiles[x2][y2].isSelected());
			
			tiles[x2][y2].setValue(valueT);
			tiles[x2][y2].setBonus(bonusT);
			tiles[x2][y2].setVisible(visibleT);
			tiles[x2][y2].setHinted(false);
			tiles[x2][y2].setFlipped(flipT);
			tiles[x2][y2].setSelected(selectT);
		}
	}

	/**
	 * Loops until some visible equal pair of positive value is connectable by
	 * Functions.checkTwoPoints, or the board is cleared, reshuffling between scans.
	 */
	public void checkingBoard(){
		Random rand = new Random();
		while(true){
			for(int i = 0; i < level.getRow(); i++){
				for(int j = 0; j < level.getColumn(); j++){
					
					//Stop as soon as a connectable pair exists
					for(int k = 0; k < level.getRow(); k++){
						for(int l = 0; l < level.getColumn(); l++){
							// A pair qualifies only if both tiles are visible, they are distinct
							// objects (Tile does not override equals), they share the same
							// positive value, and checkTwoPoints returns a non-null result.
							if(tiles[i][j].isVisible() && tiles[k][l].isVisible() && tiles[i][j].getValue() > 0){
								if(!tiles[i][j].equals(tiles[k][l])){
									if(tiles[i][j].getValue() == tiles[k][l].getValue()){
										if(Functions.checkTwoPoints(new Vector2(i, j),
												                    new Vector2(k, l),
												                    tiles,
												                    level) != null){
											return;
										}
									}
								}
							}
						}
					}
					// The finished test runs only once the last cell has been scanned. On a
					// cleared board no pair can ever be found, so without this the loop would
					// never return.
					if(i == (level.getRow() - 1)
							&& j == (level.getColumn() - 1)){
						if(isFinished()){
							return;
						}
					}
				}
			}
			// In each shuffle pass, every cell tries one swap with a random cell, but only when
			// both are visible and their values differ. After the pass, the whole scan repeats.
			for(int i = 0; i < level.getRow(); i++){
				for(int j = 0; j < level.getColumn(); j++){
					int x = rand.nextInt(level.getRow());
					int y = rand.nextInt(level.getColumn());
					if(tiles[i][j].isVisible() && tiles[x][y].isVisible()){
						if(tiles[i][j].getValue() != tiles[x][y].getValue()){
							swapTwoTiles(i, j, x, y);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Performs one shuffle pass like the one in checkingBoard, but with no check afterwards that a
	 * connectable pair exists.
	 */
	public void reArrange(){
		Random rand = new Random();
		for(int i = 0; i < level.getRow(); i++){
			for(int j = 0; j < level.getColumn(); j++){
				int x = rand.nextInt(level.getRow());
				int y = rand.nextInt(level.getColumn());
				if(tiles[i][j].isVisible() && tiles[x][y].isVisible()){
					if(tiles[i][j].getValue() != tiles[x][y].getValue()){
						swapTwoTiles(i, j, x, y);
					}
				}
			}
		}
	}
	
	/**
	 * Performs the same shuffle restricted to one column, so tiles only change rows.
	 */
	public void reArrangeColumn(int col){
		Random rand = new Random();
		for(int i = 0; i < level.getRow(); i++){
			int x = rand.nextInt(level.getRow());
			if(tiles[i][col].isVisible() && tiles[x][col].isVisible()){
				if(tiles[i][col].getValue() != tiles[x][col].getValue()){
					swapTwoTiles(i, col, x, col);
				}
			}
		}
	}
	
	public void reArrangeRow(int row){
		Random rand = new Random();
		for(int j = 0; j < level.getColumn(); j++){
			int y = rand.nextInt(level.getColumn());
			if(tiles[row][j].isVisible() && tiles[row][y].isVisible()){
				if(tiles[row][j].getValue() != tiles[row][y].getValue()){
					swapTwoTiles(row, j, row, y);
				}
			}
		}
	}
	
	/**
	 * Makes a single forward pass over the first limit cells of rows x1 and x2, swapping each
	 * invisible cell with its right neighbour. One pass does not fully compact a run of gaps:
	 * [gap, gap, A] becomes [gap, A, gap].
	 */
	public void pullLeft(int x1, int x2, int limit){

		//Set invisible array to end of each row
		for(int j = 0; j < limit; j++){
			if(j + 1 < limit){
				if(!tiles[x1][j].isVisible()){
					swapTwoTiles(x1, j, x1, j + 1);
				}
			}
		}
		
		for(int j = 0; j < limit; j++){
			if(j + 1 < limit){
				if(!tiles[x2][j].isVisible()){
					swapTwoTiles(x2, j, x2, j + 1);
				}
			}
		}
	}
	
	/**
	 * Mirrors pullLeft with a backward pass, moving invisible cells toward column 0 and visible
	 * tiles toward column limit-1.
	 */
	public void pullRight(int x1, int x2, int limit){
		
		//Set invisible array to start of each row
		for(int j = limit - 1; j >= 0; j--){
			if(j - 1 >= 0){
				if(!tiles[x1][j].isVisible()){
					swapTwoTiles(x1, j, x1, j - 1);
				}
			}
		}
		
		for(int j = limit - 1; j >= 0; j--){
			if(j - 1 >= 0){
				if(!tiles[x2][j].isVisible()){
					swapTwoTiles(x2, j, x2, j - 1);
				}
			}
		}
	}
	
	/**
	 * Moves invisible cells toward higher row indices, so visible tiles shift toward row 0, the
	 * top row on screen.
	 */
	public void pullTop(int y1, int y2,int limit){
		//Set invisible array to end of each column
		for(int i = 0; i < limit; i++){
			if(i + 1 < limit){
				if(!tiles[i][y1].isVisible()){
					swapTwoTiles(i, y1, i + 1, y1);
				}
			}
		}
		
		for(int i = 0; i < limit; i++){
			if(i + 1 < limit){
				if(!tiles[i][y2].isVisible()){
					swapTwoTiles(i, y2, i + 1, y2);
				}
			}
		}

	}
	
	/**
	 * Uses a backward pass that moves invisible cells toward row 0, so visible tiles sink toward
	 * the bottom rows.
	 */
	public void pullBottom(int y1, int y2,int limit){
		//Set invisible array to start of each column
		for(int i = limit - 1; i >= 0; i--){
			if(i - 1 >= 0){
				if(!tiles[i][y1].isVisible()){
					swapTwoTiles(i, y1, i - 1, y1);
				}
			}
		}
		
		for(int i = limit - 1; i >= 0; i--){
			if(i - 1 >= 0){
				if(!tiles[i][y2].isVisible()){
					swapTwoTiles(i, y2, i - 1, y2);
				}
			}
		}
	}
	
	/**
	 * limit splits each row into halves, and the half holding y1 (or y2) decides how row x1 (or
	 * x2) is treated. In either half, gaps move outward and tiles gather at the centre. With 7
	 * columns, limit is 3: the left half covers columns 0 to 2 and the right half covers 3 to 6.
	 */
	public void pullHorizon(int x1, int x2, int y1, int y2){
		int limit = level.getColumn()/2;
		
		//Moving
		if(y1 >= limit){
			//Set invisible array to end of each row
			for(int j = limit; j < level.getColumn(); j++){
				if(j + 1 < level.getColumn()){
					if(!tiles[x1][j].isVisible()){
						swapTwoTiles(x1, j, x1, j + 1);
					}
				}
			}
		}
		else{
			//Set invisible array to start of each row
			for(int j = limit - 1; j >= 0; j--){
				if(j - 1 >= 0){
					if(!tiles[x1][j].isVisible()){
						swapTwoTiles(x1, j, x1, j - 1);
					}
				}
			}
		}
		
		if(y2 >= limit){
			//Set invisible array to end of each row
			for(int j = limit; j < level.getColumn(); j++){
				if(j + 1 < level.getColumn()){
					if(!tiles[x2][j].isVisible()){
						swapTwoTiles(x2, j, x2, j + 1);
					}
				}
			}
		}
		else{
			//Set invisible array to start of each row
			for(int j = limit - 1; j >= 0; j--){
				if(j - 1 >= 0){
					if(!tiles[x2][j].isVisible()){
						swapTwoTiles(x2, j, x2, j - 1);
					}
				}
			}
		}
		
	}
	
/**
 * Does the reverse of pullHorizon: gaps are moved toward the middle of each half, so visible tiles
 * drift to the outer edges. The right half still never crosses below column limit.
 */
public void pushHorizon(int x1, int x2, int y1, int y2){
		
		int limit = level.getColumn()/2;
		
		//Moving
		if(y1 >= limit){
			//Set invisible array to middle of each row
			for(int j = level.getColumn() - 1; j >= limit; j--){
				if(j - 1 >= limit){
					if(!tiles[x1][j].isVisible()){
						swapTwoTiles(x1, j, x1, j - 1);
					}
				}
			}
		}
		else{
			//Set invisible array to middle of each row
			for(int j = 0; j < limit; j++){
				if(j + 1 < limit){
					if(!tiles[x1][j].isVisible()){
						swapTwoTiles(x1, j, x1, j + 1);
					}
				}
			}
		}
		
		if(y2 >= limit){
			//Set invisible array to middle of each row
			for(int j = level.getColumn() - 1; j >= limit; j--){
				if(j - 1 >= limit){
					if(!tiles[x2][j].isVisible()){
						swapTwoTiles(x2, j, x2, j - 1);
					}
				}
			}
		}
		else{
			//Set invisible array to middle of each row
			for(int j = 0; j < limit; j++){
				if(j + 1 < limit){
					if(!tiles[x2][j].isVisible()){
						swapTwoTiles(x2, j, x2, j + 1);
					}
				}
			}
		}
		
	}
	
	/**
	 * Works like pullHorizon but on columns y1 and y2. limit = row/2 splits them into a top and a
	 * bottom half, and tiles gather toward the middle rows.
	 */
	public void pullVertical(int x1, int x2, int y1, int y2){
		int limit = level.getRow()/2;
		
		//Moving
		if(x1 >= limit){
			//Set invisible array to end of each column
			for(int i = limit; i < level.getRow(); i++){
				if(i + 1 < level.getRow()){
					if(!tiles[i][y1].isVisible()){
						swapTwoTiles(i, y1, i + 1, y1);
					}
				}
			}
		}
		else{
			//Set invisible array to start of each column
			for(int i = limit - 1; i >= 0; i--){
				if(i - 1 >= 0){
					if(!tiles[i][y1].isVisible()){
						swapTwoTiles(i, y1, i - 1, y1);
					}
				}
			}
		}
		
		if(x2 >= limit){
			//Set invisible array to end of each column
			for(int i = limit; i < level.getRow(); i++){
				if(i + 1 < level.getRow()){
					if(!tiles[i][y2].isVisible()){
						swapTwoTiles(i, y2, i + 1, y2);
					}
				}
			}
		}
		else{
			//Set invisible array to start of each column
			for(int i = limit - 1; i >= 0; i--){
				if(i - 1 >= 0){
					if(!tiles[i][y2].isVisible()){
						swapTwoTiles(i, y2, i - 1, y2);
					}
				}
			}
		}
	}
	
/**
 * Works like pushHorizon on columns: gaps move toward the middle rows, so tiles drift to the top
 * and bottom edges.
 */
public void pushVertical(int x1, int x2, int y1, int y2){
		
		int limit = level.getRow()/2;
		
		//Moving
		if(x1 >= limit){
			//Set invisible array to middle of each column
			for(int i = level.getRow() - 1; i >= limit; i--){
				if(i - 1 >= limit){
					if(!tiles[i][y1].isVisible()){
						swapTwoTiles(i, y1, i - 1, y1);
					}
				}
			}
		}
		else{
			//Set invisible array to middle of each column
			for(int i = 0; i < limit; i++){
				if(i + 1 < limit){
					if(!tiles[i][y1].isVisible()){
						swapTwoTiles(i, y1, i + 1, y1);
					}
				}
			}
		}
		
		if(x2 >= limit){
			//Set invisible array to middle of each column
			for(int i = level.getRow() - 1; i >= limit; i--){
				if(i - 1 >= limit){
					if(!tiles[i][y2].isVisible()){
						swapTwoTiles(i, y2, i - 1, y2);
					}
				}
			}
		}
		else{
			//Set invisible array to middle of each column
			for(int i = 0; i < limit; i++){
				if(i + 1 < limit){
					if(!tiles[i][y2].isVisible()){
						swapTwoTiles(i, y2, i + 1, y2);
					}
				}
			}
		}
		
	}
	
	/**
	 * r runs from 1 to 10. Values 1 and 2 give 1 and 3 and 4 give 2, each 20% likely. 5 and 6 give
	 * 3, and 7 and 8 give 4. 9 gives 5 and 10 gives 6, each 10% likely.
	 */
	private int genBonus(){
		int bonusT = 0;
		int r = random.nextInt(10) + 1;
		switch(r){
			case 10:{
				bonusT = 6;
				break;
			}
			case 9:{
				bonusT = 5;
				break;
			}
			case 7:
			case 8:{
				bonusT = 4;
				break;
			}
			case 5:
			case 6:{
				bonusT = 3;
				break;
			}
			case 3:
			case 4:{
				bonusT = 2;
				break;
			}
			default: 
				bonusT = 1;
			break;
		}
		return bonusT;
	}
	
	/**
	 * Scans in the same order as checkingBoard and marks only the first connectable pair. It does
	 * nothing when the board is finished or no pair exists.
	 */
	public void showHint(){
		if(!isFinished()){
			//Find the first two tiles of the same value that can be connected to each other
			for(int i = 0; i < level.getRow(); i++){
				for(int j = 0; j < level.getColumn(); j++){
					for(int k = 0; k < level.getRow(); k++){
						for(int l = 0; l < level.getColumn(); l++){
							if(tiles[i][j].isVisible() && tiles[k][l].isVisible()){
								if(tiles[i][j].getValue() > 0){
									if(!tiles[i][j].equals(tiles[k][l])){
										if(tiles[i][j].getValue() == tiles[k][l].getValue()){
											if(Functions.checkTwoPoints(new Vector2(i, j),
													                    new Vector2(k, l),
													                    tiles,
													                    level) != null){
												//Set hint for them
												tiles[i][j].setHinted(true);
												tiles[k][l].setHinted(true);
												return;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the live array, so changes made through it affect this board directly.
	 */
	public Tile[][] getTiles() {
		return tiles;
	}
}
