/*
 * Runs one playing screen of a sliding puzzle on a MIDP Canvas. The board has 11 rows and 10
 * columns, and a chosen piece slides one cell per game tick until a wall cell (value 10) or
 * another piece stops it. The level is won when every target holds a matching piece. Key and touch
 * events only set flags, the cursor and selectState, while the run() thread started by showNotify
 * does the sliding, the win check, progress saving and sound every 50 ms, then repaints. paint
 * draws the board, the pieces and the cursor, or one of two result panels, plus the move counters
 * and the reset and back buttons. loadLevel, moveSelection, hitsPiece and the win check lock the
 * canvas, because the piece and target lists are shared by the event thread and the loop thread.
 */
package mivevan;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable, CommandListener {

	private int panelOffset;
	/**
	 * Maps a level index to the number handed to loadLevel, which subtracts one before asking
	 * LevelStore; index 1 holds 4, so level 1 loads grid 3.
	 */
	int[] levelOrder = {
		0,4,5,6,
		1,2,3,
		11,12,13,
		7,8,9,10,
		17,18,19,
		14,15,16,
		23,24,25,
		20,21,22,
		26,27,28,
		32,33,34,
		29,30,31,
		38,39,40,
		35,36,37,
		41,42,43,
		47,48,49,50,
		44,45,46};
	/**
	 * Set on a win and cleared by loadLevel; while set, pointer presses, drags and releases skip
	 * the reset and back touch areas.
	 */
	private boolean inputLocked = false;
	RandomDirection random;
	private Command backCommand;
	private Thread thread;
	Display display;
	private Cursor cursor;
	private Tile selected;
	TopPot midlet;
	private LevelStore levels; 
	/**
	 * Static, so it is shared by every canvas instance; retryLevel takes the current level's moves
	 * back out of it.
	 */
	private static int totalLvlMoves = 0;
	private ImageAsset tiles;
	private ImageAsset background;
	private ImageAsset reset;
	private ImageAsset goodBoard;
	private ImageAsset menu;
	private ImageAsset next;
	private ImageAsset retry;
	private ImageAsset good;
	private ImageAsset back;
	private ImageAsset levelImg;
	private ImageAsset reset_click;
	private ImageAsset back_click;
	private ImageAsset box;
	private int centerX;
	private int centerY;
	int level;
	/**
	 * Moves in the current level; a slide counts once, when a piece that has moved at least one
	 * cell stops.
	 */
	private int moves;
	private int nFontSize;
	private int nFontStyle;
	private int bestMovesX;
	private int bestMovesY;
	private int totalMovesX;
	private int totalMovesY;
	private int lvlXImg;
	private int lvlYImg;
	/**
	 * loadLevel sets 0 and the next paint turns it into 2, in which run() slides pieces and checks
	 * for a win; 3 is set on a win and 1 when leaving for the menu, and each value picks the sound
	 * run() plays.
	 */
	private int state = 0;
	private int releaseX;
	private int releaseY;
	int boardX;
	int boardY;
	private int boxX;
	private int boxY;
	private int winBoardY;
	private int goodX;
	private int goodY;
	private int nextLvlX;
	private int nextLvlY;
	private int retryX;
	private int retryY;
	private int menuX;
	private int menuY;
	private int panelX;
	private int panelY;
	private int arcWidth;
	private int arcHeight;
	private int rRectWidth;
	private int rRectHeight;
	private int line1;
	private int line2;
	private int line3;
	private int line4;
	// -1 browsing pieces, -5 piece selected, -15 piece moving, -10 result screen
	private int selectState;
	/**
	 * 1 up, 2 down, 3 left and 4 right drive a slide in run(); 8 means stopped by a wall or piece,
	 * and 6, set while browsing, matches no slide case.
	 */
	private int pieceDirection;
	int cellWidth;
	int cellHeight;
	private int mouseX;
	private int mouseY;
	// extra touch margin around the reset and back buttons
	private int touchMargin;
	private boolean running = false;
	private boolean panelTouched;
	boolean showBoard;
	private boolean pieceGrabbed;
	private boolean resetPressed;
	private boolean backPressed;
	/**
	 * 1 once every target is covered; until loadLevel clears it, pointerPressed treats touches as
	 * panel buttons instead of pieces.
	 */
	private int winFlag;
	private boolean showWonPanel = false;
	boolean paused;
	/**
	 * Level grid from LevelStore, indexed [row][col] with 11 rows and 10 columns.
	 */
	private int[][] mapdata = new int[11][10];
	/**
	 * Static layer drawn under the pieces and read for walls: the grid with piece cells set to 0.
	 */
	private int[][] mapxy = new int[11][10];
	/**
	 * Movable pieces; moveSelection re-sorts this list in place, so an index here is not stable
	 * between calls.
	 */
	private Vector<Tile> pieceOnMap;
	/**
	 * Target cells, compared with piece positions by the win check in run().
	 */
	private Vector<Tile> targets;
	boolean allLevelsWon;
	/**
	 * False until the selected piece has moved one cell in the current slide; a stop while it is
	 * false adds no move.
	 */
	private boolean pieceMoved;

	final void loadImages() {
		new ImageAsset("/menu_button.png");
		box = new ImageAsset("/box.png");
		background = new ImageAsset("/background-128x160.jpg");
		levelImg = new ImageAsset("/lvl_com.png");
		tiles = new ImageAsset("/tiles.png");
		new ImageAsset("/select.png");
		reset = new ImageAsset("/reset.png");
		reset_click = new ImageAsset("/reset_click.png");
		back = new ImageAsset("/back.png");
		back_click=new ImageAsset("/back_click.png");
		goodBoard = new ImageAsset("/win_board.jpg");
		good = new ImageAsset("/good.png");
		next = new ImageAsset("/next_b.png");
		new ImageAsset("/main_m_b.png");
		retry=new ImageAsset("/retry_b.png");
		menu=new ImageAsset("/menu_b.png");

	}

	public GameCanvas(TopPot midlet) {
		level = 1;
		touchMargin = 20;
		levels = new LevelStore();
		pieceOnMap = new Vector<Tile>();
		targets = new Vector<Tile>();
		random=new RandomDirection(this);
		paused = false;
		showBoard = true;
		state = 0;
		pieceGrabbed = false;
		resetPressed = false;
		backPressed = false;
		this.midlet = midlet;
		panelTouched = false;
		new MidletSetup(midlet);
		moves = 0;                   
		mouseX = 0;
		mouseY = 0;
		nFontStyle = 5;
		display = Display.getDisplay(midlet);
		setFullScreenMode(true);
		allLevelsWon = false;
		if (this.midlet.touchSupported) {
			backCommand = new Command("Back", Command.BACK, 1);
			System.out.println(" true-----house----------touch   "
					+ this.midlet.touchSupported);
			addCommand(backCommand);
			setCommandListener(this);
		}

		selectState = -1;
		winFlag = 0;
		// Must run before the layout below, which reads image widths and heights.
		loadImages();
		cursor = new Cursor(this.midlet.canvasWidth, this.midlet.canvasHeight, this);
		boardX = 9;
		bestMovesX = 67;
		bestMovesY = 4;
		totalMovesX = 10;
		totalMovesY = 4;
		nFontSize = 10;
		boardY = 20;
		cellWidth = 11;
		cellHeight = 11;
		boxX = 4;
		boxY = 3;
		// Panel layout hangs off the canvas centre: on a 160 px high canvas centerY is 100, and
		// winBoardY sits half the win board image above that.
		centerX = this.midlet.canvasWidth / 2;
		centerY = this.midlet.canvasHeight / 2 + 20;
		goodBoard.image.getWidth();
		winBoardY = centerY - goodBoard.image.getHeight() / 2;
		goodX = (this.midlet.canvasWidth - good.image.getWidth()) / 2;
		// goodY is 43 px above winBoardY; the panel rectangle, its lines and the button row are
		// all placed relative to it.
		goodY = winBoardY - 43;
		panelX = goodX - 15;
		panelY = goodY + good.image.getHeight() - 10;
		arcWidth = 20;
		arcHeight = 30;
		rRectWidth = good.image.getWidth() + 30;
		rRectHeight = 20;
		line1 = panelX - 10;
		line2 = panelY + 30;
		line3 = panelX + rRectWidth + 5;
		line4 = panelY + 30;
		menuX = panelX - 2;
		menuY = panelY + 25;
		// Both steps use the menu image width, so Next and Retry each sit that width plus 10 px
		// right of the button before.
		nextLvlX = menuX + menu.image.getWidth() + 10;
		nextLvlY = menuY;
		retryX = nextLvlX + menu.image.getWidth() + 10;
		retryY = menuY;
		lvlXImg = goodX - 15;
		lvlYImg = (this.midlet.canvasHeight - good.image.getWidth()) / 2 - 15;
		panelOffset = 10;
		TextRenderer.init();
		loadImages();
	}

	/**
	 * Resets the per-level counters and rebuilds both piece lists from the level grid. Cell values
	 * 1..4 and 9 become movable pieces, and 5..8 become targets. Every other value is copied into
	 * mapxy and stays fixed. It holds the canvas lock, like the game loop's walks over the lists.
	 */
	final synchronized void loadLevel(int levelNumber) {
		mapdata = LevelStore.getLevel(levelNumber - 1);
		inputLocked=false;
		allLevelsWon = false;
		moves = 0;
		state = 0;
		levelNumber -= 1;
		winFlag = 0;
		if (levelNumber == 49) {
			cursor.selection = 1;
		}
		// Result-panel selection starts at 2, which is Next on the won panel.
		cursor.selection = 2;
		// -1, -1 marks that no piece has been seen yet, so the scan parks the cursor on the first
		// piece met in row-major order.
		this.cursor.x = -1;
		this.cursor.y = -1;
		pieceDirection = 0;
		// Both lists are rebuilt from scratch, so a reload puts every piece back on its start
		// cell.
		pieceOnMap.removeAllElements();
		targets.removeAllElements();
		for (int row = 0; row < 11; row++) {
			for (int col = 0; col < 10; col++) {
				if ((mapdata[row][col] > 0 && mapdata[row][col] <= 4)
						|| mapdata[row][col] == 9) {
					selected = new Tile(this, mapdata[row][col], col,
							row);
					pieceOnMap.addElement(selected);
					if (this.cursor.x == -1 && this.cursor.y == -1) {
						this.cursor.x = selected.x;
						this.cursor.y = selected.y;
					}
					// Piece cells become 0 in mapxy because the Tile itself is drawn over the
					// board.
					mapxy[row][col] = 0;
				} else {
					if (mapdata[row][col] >= 5
							&& mapdata[row][col] <= 8) {
						Tile target = new Tile(this,
								mapdata[row][col],
								col, row);
						targets.addElement(target);
						mapxy[row][col] = 0;
					}
					// Runs for every non-piece cell, targets included, so targets keep their value
					// in mapxy and are drawn as board tiles.
					mapxy[row][col] = mapdata[row][col];
				}
			}
		}
		// Steps from the first row-major piece to the next one in column order; with no pieces the
		// cursor stays at -1, -1 and nothing changes.
		moveSelection(TopPot.right);
	}

	/**
	 * Moves the cursor to the neighbouring piece, wrapping at both ends. Left and right order
	 * pieces by column then row, up and down by row then column; left and up take the previous
	 * piece, right and down the next. If the cursor sits on no piece, it stays where it is.
	 */
	public final synchronized void moveSelection(int direction) {
		switch (direction) {
		case TopPot.left:
			System.out.println("Select right");
			// Bubble sort on the list itself; with y under 11 the key 11 * x + y is unique per
			// cell, so x = 1, y = 5 gives 16 and sorts before x = 2, y = 0 at 22.
			for (int i = 0; i < pieceOnMap.size(); i++) {
				for (int j = 0; j < pieceOnMap
						.size() - 1; j++) {
					Tile first = pieceOnMap
							.elementAt(j);
					Tile second = pieceOnMap
							.elementAt(j + 1);
					int firstKey = 11 * first.x + first.y;
					int secondKey = 11 * second.x + second.y;
					if (secondKey < firstKey) {
						pieceOnMap.setElementAt(second, j);
						pieceOnMap.setElementAt(first, j + 1);
					}
				}
			}
			int cursorKey = 11 * this.cursor.x + this.cursor.y;
			for (int i = 0; i < pieceOnMap.size(); i++) {
				Tile piece = pieceOnMap.elementAt(i);
				int pieceKey = 11 * piece.x + piece.y;
				if (pieceKey == cursorKey) {
					int neighbourIndex;
					// The first piece wraps to the last one.
					if (i - 1 < 0)
						neighbourIndex = pieceOnMap.size() - 1;
					else
						neighbourIndex = i - 1;
					Tile neighbour = pieceOnMap.elementAt(neighbourIndex);
					this.cursor.x = neighbour.x;
					this.cursor.y = neighbour.y;
					break;
				}
			}
			break;

		case TopPot.right:
			for (int i = 0; i < pieceOnMap.size(); i++) {
				for (int j = 0; j < pieceOnMap
						.size() - 1; j++) {
					Tile first = pieceOnMap
							.elementAt(j);
					Tile second = pieceOnMap
							.elementAt(j + 1);
					int firstKey = 11 * first.x + first.y;
					int secondKey = 11 * second.x + second.y;
					if (secondKey < firstKey) {
						pieceOnMap.setElementAt(second, j);
						pieceOnMap.setElementAt(first, j + 1);
					}
				}
			}
			cursorKey = 11 * this.cursor.x + this.cursor.y;
			for (int i = 0; i < pieceOnMap.size(); i++) {
				Tile piece = pieceOnMap.elementAt(i);
				int pieceKey = 11 * piece.x + piece.y;
				if (pieceKey == cursorKey) {
					int neighbourIndex;
					// Stepping past the last piece wraps to index 0, so with a single piece the
					// cursor stays on it.
					if (i + 1 > pieceOnMap.size() - 1)
						neighbourIndex = 0;
					else
						neighbourIndex = i + 1;
					Tile neighbour = pieceOnMap.elementAt(neighbourIndex);
					this.cursor.x = neighbour.x;
					this.cursor.y = neighbour.y;
					break;
				}
			}
			break;

		case TopPot.up:
			System.out.println("Select up");
			for (int i = 0; i < pieceOnMap.size(); i++) {
				for (int j = 0; j < pieceOnMap
						.size() - 1; j++) {
					Tile first = pieceOnMap
							.elementAt(j);
					Tile second = pieceOnMap
							.elementAt(j + 1);
					// Row-major key: x stays under 10, so x = 3, y = 2 gives 23 and comes before x
					// = 0, y = 3 at 30.
					int firstKey = first.x + 10 * first.y;
					int secondKey = second.x + 10 * second.y;
					if (secondKey < firstKey) {
						pieceOnMap.setElementAt(second, j);
						pieceOnMap.setElementAt(first, j + 1);
					}
				}
			}
			cursorKey = this.cursor.x + 10 * this.cursor.y;
			for (int i = 0; i < pieceOnMap.size(); i++) {
				Tile piece = pieceOnMap.elementAt(i);
				int pieceKey = piece.x + 10 * piece.y;
				if (pieceKey == cursorKey) {
					int neighbourIndex;
					if (i - 1 < 0)
						neighbourIndex = pieceOnMap.size() - 1;
					else
						neighbourIndex = i - 1;
					Tile neighbour = pieceOnMap.elementAt(neighbourIndex);
					this.cursor.x = neighbour.x;
					this.cursor.y = neighbour.y;
					break;
				}
			}
			break;
		case TopPot.down:
			for (int i = 0; i < pieceOnMap.size(); i++) {
				for (int j = 0; j < pieceOnMap
						.size() - 1; j++) {
					Tile first = pieceOnMap
							.elementAt(j);
					Tile second = pieceOnMap
							.elementAt(j + 1);
					int firstKey = first.x + 10 * first.y;
					int secondKey = second.x + 10 * second.y;
					if (secondKey < firstKey) {
						pieceOnMap.setElementAt(second, j);
						pieceOnMap.setElementAt(first, j + 1);
					}
				}
			}
			cursorKey = this.cursor.x + 10 * this.cursor.y;
			for (int i = 0; i < pieceOnMap.size(); i++) {
				Tile piece = pieceOnMap.elementAt(i);
				int pieceKey = piece.x + 10 * piece.y;
				if (pieceKey == cursorKey) {
					int neighbourIndex;
					if (i + 1 > pieceOnMap.size() - 1)
						neighbourIndex = 0;
					else
						neighbourIndex = i + 1;
					Tile neighbour = pieceOnMap.elementAt(neighbourIndex);
					this.cursor.x = neighbour.x;
					this.cursor.y = neighbour.y;
					break;
				}
			}
			break;
		}
	}

	protected final void paint(Graphics g) {
			// The first paint after loadLevel switches state from 0 to 2, which lets run() start
			// sliding and win-checking.
			if (state == 0)
				state = 2;
			g.fillRect(0, 0, midlet.canvasWidth, midlet.canvasHeight);
			g.setColor(255, 255, 255);
			g.drawImage(background.image,
					(midlet.canvasWidth - background.image.getWidth()) / 2,
					(midlet.canvasHeight - background.image.getHeight()) / 2, 0);
			if (showBoard) {
				for (int col = 0; col < 10; col++) {
					for (int row = 0; row < 11; row++) {
						// A cell with value v draws frame v - 1 of the tile strip; an empty cell
						// gives frame -1, which puts the strip one cell right of the clip, so only
						// the background shows there.
						drawClipped(g, tiles.image, cellWidth, cellHeight,
								boardX + col * cellWidth, boardY + row * cellHeight,
								mapxy[row][col] - 1,
								0);
					}
				}
				for (int i = 0; i < pieceOnMap.size(); i++) {
					Tile piece = pieceOnMap.elementAt(i);
					piece.tick++;
					System.out.println(" frame  "+piece.frame+piece.type);
					// Columns use boardX, but the vertical position uses the piece's own offset
					// rather than boardY.
					piece.drawFrame(g,
							piece.sprite.image, piece.game.cellWidth,
							piece.game.cellHeight, piece.x * piece.game.cellWidth + boardX,
							piece.y * piece.game.cellHeight + piece.offset, piece.frame, 0);
				}
				if (selectState == -5) {
					// In both branches the cursor is drawn only on devices without touch.
					if(!midlet.touchSupported)
						cursor.draw(g, selectState);
				}else {
					if(!midlet.touchSupported)
						cursor.draw(g, selectState);
				}

			} else if (allLevelsWon) {
				// Painting this panel forces the result-screen input mode and calls keepBestMoves
				// on every frame it is shown; after the first call it stores nothing new.
				selectState = -10;
				midlet.levelScreen.focusIndex = 0;
				g.drawImage(levelImg.image, lvlXImg, lvlYImg, 0);
				keepBestMoves();
				g.setColor(0, 113, 118);
				g.drawRoundRect(panelX, panelY - panelOffset, rRectWidth,
						rRectHeight, arcWidth, arcHeight);
				g.drawLine(line1, line2 - 30, line3, line4 - 30);
				g.fillRoundRect(panelX, panelY - panelOffset, rRectWidth,
						rRectHeight, arcWidth, arcHeight);
				TextRenderer.drawText(
						g,
						"Total Moves:- " + sumBestMoves(),
						panelX
						+ (rRectWidth -TextRenderer.measureWidth("New Game", 10)) / 2 - 15, panelY - 10
							+ (rRectHeight - 12) / 2, 0, 10, 3);
				// Menu and Retry are shifted by +20 and -5 here, and pointerPressed and
				// pointerReleased test the same shifted rectangles.
				g.drawImage(menu.image, menuX + 20, menuY - 5, 0);
				g.drawImage(retry.image, retryX - 20, retryY - 5, 0);
				
				// On touch devices the highlight appears only after a panel button has been
				// touched.
				if (!midlet.touchSupported || panelTouched) {
					switch (cursor.selection) {
					case 1:
						cursor.draw(g, menuX + 20, menuY - 5);
						break;
					case 2:
						cursor.draw(g, retryX - 20, retryY - 5);
						break;
					}
				}
			} else if (winFlag == 1 && showWonPanel) {
					// Won panel: selection 1 is Menu, 2 is Next and 3 is Retry, matching
					// keyReleased's -10 handling.
					g.drawImage(good.image, goodX, goodY, 0);
					selectState = -10;
					g.drawImage(menu.image, menuX, menuY, 0);
					keepBestMoves();
					g.setColor(196, 68, 3);
					g.drawRoundRect(panelX, panelY, rRectWidth, rRectHeight,arcWidth, arcHeight);
					g.drawLine(line1, line2 - 20, line3, line4 - 20);
					g.fillRoundRect(panelX, panelY, rRectWidth, rRectHeight,arcWidth, arcHeight);
					g.setColor(0);
					TextRenderer.drawText(g, "Total Moves:- " + sumBestMoves(), 
							panelX
							+ (rRectWidth - TextRenderer.measureWidth("New Game", 10)) / 2 - 15, panelY + (rRectHeight - 12) / 2, 0, 10,	
							3);
					g.drawImage(next.image, nextLvlX, nextLvlY, 0);
					g.drawImage(retry.image, retryX, retryY, 0);

					if (!midlet.touchSupported || panelTouched) {
						switch (cursor.selection) {
						case 1:
							cursor.draw(g, menuX, menuY);
							break;
						case 2:
							cursor.draw(g, nextLvlX, nextLvlY);
							break;
						case 3:
							cursor.draw(g, retryX, retryY);
							break;
						}
					}
			}
		g.drawImage(box.image, boxX, boxY, 0);
		g.drawImage(box.image, boxX + 61, boxY, 0);
		g.drawImage(box.image, boxX + 31, midlet.canvasHeight-box.image.getHeight() , 0);
		TextRenderer.drawText(g,
				"Level:"+ level, 
				(midlet.canvasWidth-TextRenderer.measureWidth("Level:", 10))/2 -3 , 
				midlet.canvasHeight - box.image.getHeight(), 
				0, nFontSize, nFontStyle);
		String bestMovesStr = "";
		// bestMoves is indexed by level - 1 and is read for the first 50 levels, so level must
		// stay between 1 and 50 here.
		if(level<=50){
			bestMovesStr+=midlet.progress.bestMoves[level-1];
		}
		g.setColor(0);
		TextRenderer.drawText(g, "Moves:" + moves, 
				totalMovesX +8 + (20 - TextRenderer.measureWidth("Moves:", nFontSize)) / 2,
				totalMovesY, 0, nFontSize, nFontStyle);
		
		// No record is stored as 0 and shown as 0.
		if(midlet.progress.bestMoves[level-1]==0){
			TextRenderer.drawText(g, "Best:" +"0", 
					bestMovesX + 5 + (20 - TextRenderer.measureWidth("Best:", nFontSize))/2, bestMovesY,
					0, nFontSize, nFontStyle);
		}else{
			TextRenderer.drawText(g, "Best:" + bestMovesStr, 
					bestMovesX + 5 + (20 - TextRenderer.measureWidth("Best:", nFontSize))/2, bestMovesY,
					0, nFontSize, nFontStyle);
		}
		// Reset and back hide while the won panel is up; the pressed flags swap in the _click
		// images.
		if (!showWonPanel) {
			if (!backPressed) {
				g.drawImage(back.image,
						midlet.canvasWidth - back.image.getWidth(), midlet.canvasHeight
						- back.image.getHeight(), 0);
			} else {
				g.drawImage(back_click.image, midlet.canvasWidth
						- back_click.image.getWidth(),
						midlet.canvasHeight - back_click.image.getHeight(), 0);
			}
			if (resetPressed) {
				g.drawImage(reset_click.image, 0, midlet.canvasHeight
						- reset_click.image.getHeight(), 0);
			} else {
				g.drawImage(reset.image, 0,
						midlet.canvasHeight - reset.image.getHeight(), 0);
			}
		}

		
	}

	/**
	 * Marks the piece under the cursor as selected (-5) and leaves it in selected, which run()
	 * moves. If no piece matches, the state goes back to -1. The last piece checked stays in
	 * selected either way.
	 */
	private void selectPieceAtCursor() {
		for (int i = 0; i < pieceOnMap.size(); i++) {
			selected = pieceOnMap.elementAt(i);
			if (cursor.x == selected.x
					&& cursor.y == selected.y) {
				selectState = -5;
				break;
			}
			selectState = -1;
		}
	}


	private void retryLevel(int levelIndex) {
		showBoard = true;
		// Takes this level's moves back out of the running total, then reloads through levelOrder,
		// so levelIndex is the current level rather than a grid number.
		totalLvlMoves = totalLvlMoves - moves;
		loadLevel(levelOrder[levelIndex]);

	}

	/**
	 * Only cell value 10 blocks movement. When a moving piece hits it, the direction is set to 8,
	 * which run() treats as stopped, and the move is counted once if the piece has moved.
	 */
	private boolean isBlockedCell(int x, int y) {
		// mapxy is indexed [row][col], so y comes first.
		switch (mapxy[y][x]) {
		case 10:
			if (pieceDirection == 1 || pieceDirection == 2
			|| pieceDirection == 3 || pieceDirection == 4) {
				if (pieceMoved) {
					moves++;
				}
				pieceDirection = 8;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Only reset and back react on press, to show their pressed images; every action happens on
	 * release in keyReleased.
	 */
	public final void keyPressed(int keyCode) {
		switch (keyCode) {
		case TopPot.reset:
			if (state == 2) {
				resetPressed = true;
			}
			this.handleKeyDown(keyCode);
			return;
		case TopPot.back:
			this.handleKeyDown(keyCode);
			break;
		}
	}

	private void handleKeyDown(int keyCode) {
		// Ignored while the midlet is starting; a KeyMapper, when one exists for this canvas,
		// rewrites the code before both the game-action and raw-code checks.
		if (this.midlet.starting) {
			return;
		}
		KeyMapper keyMapper = KeyMapper.forCanvas(this);
		if (keyMapper != null) {
			keyCode = keyMapper.map(keyCode);
		}
		switch (this.getGameAction(keyCode)) {
		case Canvas.FIRE:
			pieceGrabbed = true;
			break;
		}
		switch (keyCode) {
		case TopPot.select: // Fire
		case '5':
			pieceGrabbed = true;
			return;
		case TopPot.reset:
			if (!showWonPanel && !allLevelsWon) {
				resetPressed = true;
			}
			return;
		case TopPot.back:
			// Sound is switched off on the press already, before the release changes screens.
			midlet.soundEnabled = false;
			if (!showWonPanel && !allLevelsWon) {
				backPressed = true;
			}
			return;
		}
	}

	/**
	 * Acts by selectState: -1 moves the cursor, selects, resets or leaves, -5 starts a slide or
	 * drops the selection, and -10 drives the result panel. In -15 every release is ignored until
	 * run() stops the piece and sets -1. In the -1 and -5 modes both the game action and the raw
	 * code are checked, so a key matching both runs the same assignments twice.
	 */
	public final void keyReleased(int keyCode) {
		if (this.midlet.starting) {
			return;
		}
		KeyMapper keyMapper = KeyMapper.forCanvas(this);
		if (keyMapper != null) {
			keyCode = keyMapper.map(keyCode);
		}
		if (selectState == -1) {
			// 6 matches no slide case in run(), so no leftover direction can move a piece while
			// browsing.
			pieceDirection = 6;

			switch (this.getGameAction(keyCode)) {
			case Canvas.FIRE:
				selectPieceAtCursor();
				break;
			}
			switch (keyCode) {
			case TopPot.right:
			case '6':
				moveSelection(TopPot.right);
				break;
			case TopPot.left:
			case '4':
				moveSelection(TopPot.left);
				break;
			case TopPot.down:
			case '8':
				moveSelection(TopPot.down);
				break;
			case TopPot.up:
			case '2':
				moveSelection(TopPot.up);
				break;
			case TopPot.reset:
				System.out.println("reset");
				break;
			}

			switch (keyCode) {
			case TopPot.select: // Fire
			case '5':
				selectPieceAtCursor();
				return;
			case TopPot.reset:
				// Reset reloads the current level unless the won panel is showing.
				resetPressed = false;
				if (state != 3) {
					state = 0;
				}
				if (!showWonPanel && level <= 50) {
					state = 0;
					retryLevel(level);
					return;
				}
				break;
			case TopPot.back:
				midlet.sound_stop();
				midlet.soundEnabled = false;
				backPressed = false;
				// Back goes to screen 2 while browsing but to screen 1 when a piece is selected.
				midlet.switching(2);
				break;
			}
			return;
		}
		if (selectState == -5) {
			switch (this.getGameAction(keyCode)) {
			case Canvas.RIGHT:
				// Each arrow clears pieceMoved, picks the slide direction and enters -15; run()
				// then moves the piece one cell per tick.
				pieceMoved = false;
				pieceDirection = 4;
				selectState = -15;
				break;
			case Canvas.LEFT:
				pieceMoved = false;
				pieceDirection = 3;
				selectState = -15;
				break;
			case Canvas.UP:
				pieceMoved = false;
				pieceDirection = 1;
				selectState = -15;
				break;
			case Canvas.DOWN:
				pieceMoved = false;
				pieceDirection = 2;
				selectState = -15;
				break;
			case Canvas.FIRE:
				selectState = -1;
				break;
			}

			switch (keyCode) {
			case TopPot.select: // Fire
			case '5':
				selectState = -1;
				return;
			case TopPot.right:
			case '6':
				pieceMoved = false;
				pieceDirection = 4;
				selectState = -15;
				return;
			case TopPot.left:
			case '4':
				pieceMoved = false;
				pieceDirection = 3;
				selectState = -15;
				return;
			case TopPot.down:
			case '8':
				pieceMoved = false;
				pieceDirection = 2;
				selectState = -15;
				return;
			case TopPot.up:
			case '2':
				pieceMoved = false;
				pieceDirection = 1;
				selectState = -15;
				return;
			case TopPot.back:
				backPressed = false;
				state = 1;
				midlet.switching(1);
				return;
			}
			return;
		}
		if (selectState == -10) {
			// Only the Fire game action acts on the panel; the select key code on its own reaches
			// the plain return below.
			switch (this.getGameAction(keyCode)) {
			case Canvas.FIRE:
				showWonPanel = false;
				// Selection 2 is Next on the won panel but Retry on the all-levels panel, hence
				// the allLevelsWon split.
				if (this.cursor.selection == 2) {
					selectState = -1;
					showBoard = true;
					if (allLevelsWon) {
						selectState = -1;
						state = 1;
						allLevelsWon = false;
						retryLevel(level);
					} else if (level <= 50) {
						System.out.println(state);
						// level is advanced first, so from level 3 this loads levelOrder[4].
						loadLevel(levelOrder[++level]);
					} else {
						allLevelsWon = true;
					}
				} else if (this.cursor.selection == 1) {
					selectState = -1;
					if (allLevelsWon) {
						showBoard = true;
						cursor.selection = 1;
						allLevelsWon = false;
						midlet.switching(1);
					} else {
						state = 1;
						midlet.switching(1);
					}
				} else if (this.cursor.selection == 3) {
					selectState = -1;
					state = 0;
					retryLevel(level);
				}
				break;
			}

			switch (keyCode) {
			case '4':
			case TopPot.left:
				// Left steps down and wraps to the last button: 2 at level 50, where only Menu and
				// Retry show, otherwise 3.
				if (cursor.selection > 1) {
					cursor.selection--;
				} else {
					System.out
					.println("level complete--------------------" + allLevelsWon);
					System.out
					.println("level complete------- level no-------------"
							+ level);
					if (level == 50) {
						cursor.selection = 2;
					} else {
						cursor.selection = 3;
					}
				}

				break;
			case '6':
			case TopPot.right:

				// Right wraps back to 1 after 2 at level 50 and after 3 otherwise, so on level 7
				// selection 3 goes to 1.
				if (cursor.selection < 2 && level == 50) {
					cursor.selection++;
				} else if (cursor.selection < 3 && level != 50) {
					cursor.selection++;
				} else {
					System.out
					.println("level complete--------------------" + allLevelsWon);
					cursor.selection = 1;
				}

				break;
			}

			switch (keyCode) {
			case TopPot.select: // Fire
				return;
			case TopPot.back:
				backPressed = false;
				return;
			}
			return;
		}
	}

	/** Whether (x, y) lies on the image drawn with its top-left corner at (left, top). */
	private boolean onImage(int x, int y, ImageAsset asset, int left, int top) {
		// Edges are inclusive, so a touch exactly on the right or bottom border counts.
		return x >= left && x <= left + asset.image.getWidth() && y >= top
				&& y <= top + asset.image.getHeight();
	}

	/**
	 * Returns true if another piece sits next to the one at (x, y) in the given
	 * direction. On a hit it stops the move (direction 8) and counts it only if the piece has
	 * already moved one cell, so pushing into a neighbour without moving costs nothing. The first
	 * loop finds the moving piece's own index so that it is skipped.
	 */
	private synchronized boolean hitsPiece(int x, int y, int direction) {
		int own;
		// If no piece is at (x, y), own ends at size() and no piece is skipped.
		for (own = 0; own < pieceOnMap.size(); own++) {
			Tile piece = pieceOnMap.elementAt(own);
			if (x == piece.x && y == piece.y) {
				break;
			}
		}
		for (int i = 0; i < pieceOnMap.size(); i++) {
			Tile other = pieceOnMap.elementAt(i);
			if (i != own) {
				// Directions match run(): 1 checks the cell above, 2 below, 3 to the left and 4 to
				// the right.
				switch (direction) {
				case 1:
					if (x == other.x
							&& y - 1 == other.y) {
						pieceDirection = 8;
						if (pieceMoved) {
							moves++;
						}
						return true;
					}
					break;
				case 2:
					if (x == other.x
							&& y + 1 == other.y) {

						if (pieceMoved) {
							moves++;
						}
						pieceDirection = 8;
						return true;
					}
					break;
				case 3:
					if (x - 1 == other.x
							&& y == other.y) {

						if (pieceMoved) {
							moves++;
						}
						pieceDirection = 8;
						return true;
					}
					break;
				case 4:
					if (x + 1 == other.x
							&& y == other.y) {

						if (pieceMoved) {
							moves++;
						}
						pieceDirection = 8;
						return true;
					}
					break;
				}
			}
		}
		return false;
	}

	public final void run() {
		// The loop ends once thread no longer refers to this thread, and it is entered only if the
		// canvas wasn't paused when the thread began.
		Thread currentThread = Thread.currentThread();
		if (!paused)  {
			while (currentThread == thread) {
				// While running, each pass handles the current state, repaints and waits 50 ms,
				// which gives about 20 passes a second.
				if (running) {
					switch (state) {
					// Menu-bound state: soundFlag 1 plays sound 1 and 0 stops all sound.
					case 1:

						if (midlet.soundMenuScreen.soundFlag != 0) {

							if (midlet.soundMenuScreen.soundFlag == 1) {
								midlet.soundEnabled = true;
								midlet.sound_play(1);
							}

						} else {
							midlet.sound_stop();
							midlet.soundEnabled = false;
						}

						break;
					case 2:
						// One cell per pass: with direction 4 and two free cells before a wall,
						// passes 1 and 2 move the piece, and on pass 3 isBlockedCell adds the move
						// and sets 8, after which no case matches.
						switch (pieceDirection) {
						case 1:
							// isBlockedCell runs first and hitsPiece only if the cell is free,
							// because && stops early; either one stopping the piece counts the
							// move.
							if (!isBlockedCell(selected.x, selected.y - 1)
									&& !hitsPiece(selected.x, selected.y,
											pieceDirection)) {
								pieceMoved = true;
								selected.y--;
								cursor.x = selected.x;
								cursor.y = selected.y;
							} else {
								// Stopping drops back to browsing, which the win check below
								// needs, since it counts pieces only while selectState is -1.
								selectState = -1;
							}
							break;

						case 2:
							if (!isBlockedCell(selected.x, selected.y + 1)
									&& !hitsPiece(selected.x, selected.y,
											pieceDirection)) {
								pieceMoved = true;
								selected.y++;
								cursor.x = selected.x;
								cursor.y = selected.y;
							} else {
								selectState = -1;
							}
							break;

						case 3:
							if (!isBlockedCell(selected.x - 1, selected.y)
									&& !hitsPiece(selected.x, selected.y,
											pieceDirection)) {
								pieceMoved = true;
								selected.x--;
								cursor.x = selected.x;
								cursor.y = selected.y;
							} else {
								selectState = -1;
							}
							break;

						case 4:
							if (!isBlockedCell(selected.x + 1, selected.y)
									&& !hitsPiece(selected.x, selected.y,
											pieceDirection)) {
								pieceMoved = true;
								selected.x++;
								cursor.x = selected.x;
								cursor.y = selected.y;
							} else {
								selectState = -1;
							}
							break;
						}

						// Locked so that loadLevel and moveSelection on the event thread can't
						// rebuild or reorder the lists in the middle of the count.
						if (winFlag == 0) synchronized (this) {
							// count pieces resting on a matching target
							int covered = 0;
							for (int i = 0; i < pieceOnMap
									.size(); i++) {
								Tile piece = pieceOnMap
										.elementAt(i);
								for (int j = 0; j < targets
										.size(); j++) {
									Tile target = targets
											.elementAt(j);
									// A piece counts when it sits on a target whose value is its
									// own value plus 4, and only once nothing is moving. A type 9
									// piece counts on any target it sits on. The level is won when
									// the count equals the number of targets.
									if (piece.x == target.x
											&& piece.y == target.y
											&& (piece.type == target.type - 4 || piece.type == 9)
											&& selectState == -1) {
										covered++;
									}
								}
							}
							// A level with no targets passes this test with covered at 0.
							if (covered == targets.size()) {
								// Winning locks the touch buttons, hides the board, shows the won
								// panel and sets state 3, so this case stops running;
								// progress.level is only ever raised, and it is saved when it is.
								winFlag = 1;
								showBoard = false;
								showWonPanel = true;
								inputLocked = true;
								System.out.println("is game=---------------"+inputLocked);
								state = 3;
								if (midlet.progress.level < level) {
									midlet.progress.level = level;
									midlet.progress.save();
								}
							}
						}if(level==50){
							cursor.selection = 1;
							allLevelsWon=true;							
						}
						// soundFlag 0 silences; with 1, sound 2 plays only while the state is
						// still 2, so after a win the state-3 sound takes over on the next pass.
						if (midlet.soundMenuScreen.soundFlag != 0) {

							if (midlet.soundMenuScreen.soundFlag == 1 && state == 2) {
								midlet.soundEnabled = true; 
								midlet.sound_play(2);
							}

						} else {
							midlet.sound_stop();
							midlet.soundEnabled = false;
						}
						break;
					case 3:

						if (midlet.soundMenuScreen.soundFlag != 0) {

							if (midlet.soundMenuScreen.soundFlag == 1) {
								midlet.soundEnabled = true;
								midlet.sound_play(3);
							}

						} else {
							midlet.sound_stop();
							midlet.soundEnabled = false;
						}

						break;
					default:
						midlet.sound_stop();
						midlet.soundEnabled = false;
						break;
					}
					repaint();
					try {
						// wait instead of sleep, so that showNotify's notify can end the pause
						// early.
						synchronized (this) {
							wait(50);
						}
					} catch (Exception e) {
					}
				} else {
					try {
						synchronized (this) {
							// wait(0) blocks until notified; showNotify sets running before it
							// notifies, so the loop resumes.
							if (!running)
								wait(0);
						}
					} catch (Exception e) {
					}
				}
			}
		}

	}

	/**
	 * Draws frame `frame` of a horizontal strip by clipping to one w-by-h cell and moving the strip
	 * left by frame * w. For example, frame 2 with w = 11 draws the strip 22 px left of x.
	 * lastIndex is not used.
	 */
	private void drawClipped(Graphics g, Image iPic, int w, int h, int x, int y,
			int frame, int lastIndex) {
			try {
				g.setClip(x, y, w, h);
				g.drawImage(iPic, x - frame * w, y, 0);
				g.setClip(0, 0, midlet.canvasWidth, midlet.canvasHeight);
			} catch (Exception e) {
			}

	}

	/**
	 * Starts the game thread only once and wakes it; later calls resume the loop that hideNotify
	 * parked by clearing running.
	 */
	public final void showNotify() {
		if (paused)  {
			paused = false;
		}
		running = true;
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
		synchronized (this) {
			notify();
		}
	}

	private void keepBestMoves() {
		// Keeps moves as the level's best when there is no record (0) or it is lower: with best 12
		// and moves 9, 9 is stored, and with moves 15 nothing changes.
		if (midlet.progress.bestMoves[level-1]== 0
				|| moves < midlet.progress.bestMoves[level-1]) {
			midlet.progress.bestMoves[level-1] = moves;
		}

	}

	private int sumBestMoves() {
		// Adds the first 50 best-move records; levels without a record add 0.
		int sum = 0;
		for (int i = 0; i < 50; i++) {
			sum = sum + midlet.progress.bestMoves[i];	
		}
		return sum;
	}

	public final void hideNotify() {
		// With running false, the loop waits in wait(0) until showNotify.
		paused = true;
		running = false;
		midlet.sound_stop();
	}

	public final void pointerDragged(int x, int y) {
		if (this.midlet.starting) {
			return;
		}
		if (!inputLocked) {
			// A drag inside the reset or back touch area clears that button's pressed image; the
			// button still acts on release.
			if ((x >= 0)
					&& (x <= reset.image.getWidth() + touchMargin)
					&& (y >= midlet.canvasHeight - reset.image.getHeight()
					- touchMargin)
					&& (y <= midlet.canvasHeight)) {


				resetPressed = false;
				System.out.println("reset");
				return;
			} else if ((x >= midlet.canvasWidth - (back.image.getWidth() + touchMargin))
					&& (x <= midlet.canvasWidth)
					&& (y >= midlet.canvasHeight- back.image.getHeight()
					- touchMargin)
					&& (y <= midlet.canvasHeight)) {

				backPressed = false;
				System.out.println("reset 222");
			}

		}
	}

	/**
	 * On touch-down the reset and back buttons show as pressed, and the action happens on release.
	 * During play, a touch on a piece moves the cursor there and selects it through
	 * keyReleased(-5), and pieceGrabbed is set so that a swipe can move it. On the won panel, a
	 * touch chooses the button under the finger.
	 */
	public final void pointerPressed(int x, int y) {
		if (this.midlet.starting) {
			return;
		}
		mouseX = x;
		mouseY = y;
		// Cleared on every touch and set again only when the touch lands on a piece.
		pieceGrabbed = false;
		if (!inputLocked) {
			// The touch area reaches touchMargin past the image, so a reset image 30 px wide
			// answers for x from 0 to 50.
			if ((mouseX >= 0)
					&& (mouseX <= reset.image.getWidth() + touchMargin)
					&& (mouseY >= midlet.canvasHeight - reset.image.getHeight()
							- touchMargin)
					&& (mouseY <= midlet.canvasHeight)) {


				resetPressed = true;
				System.out.println("reset");
			} else if ((mouseX >= midlet.canvasWidth - (back.image.getWidth() + touchMargin))
					&& (mouseX <= midlet.canvasWidth)
					&& (mouseY >= midlet.canvasHeight - back.image.getHeight()
							- touchMargin)
							&& (mouseY <= midlet.canvasHeight)) {

				backPressed = true;
				System.out.println("reset 222");
			}
		}
		if (winFlag != 1) {
			System.out.println(" isSelect called");
			pieceGrabbed = false;
			for (int i = 0; i < pieceOnMap.size(); i++) {
				Tile piece = pieceOnMap
						.elementAt(i);
				// Converts screen coordinates to a board cell. With boardX 9 and cellWidth 11, x = 42
				// gives (42 - 9) / 11 = 3.
				int col = (mouseX - boardX) / cellWidth;
				int row = (mouseY - boardY)
						/ cellHeight;
				// Integer division truncates toward zero, so touches up to cellWidth - 1 px left
				// of or above the board still give column or row 0.
				if (piece.x == col
						&& piece.y == row) {
					cursor.x = piece.x;
					cursor.y = piece.y;
					pieceGrabbed = true;
					// The select key path does the selecting, so touch and keys share the -1 and
					// -5 logic.
					keyReleased(TopPot.select);
					break;
				}
			}
		} else if (allLevelsWon) {
			// The all-levels panel draws Menu and Retry where paint puts them.
			if (onImage(mouseX, mouseY, menu, menuX + 20, menuY - 5)) {
				cursor.selection = 1;
				panelTouched = true;
			} else if (onImage(mouseX, mouseY, retry, retryX - 20, retryY - 5)) {
				cursor.selection = 2;
				panelTouched = true;
			}
		} else if (mouseX >= this.menuX
				&& mouseX <= this.menuX + this.menu.image.getWidth()
				&& mouseY >= this.menuY
				&& mouseY <= this.menuY + this.menu.image.getHeight()) {
			cursor.selection = 1;
			panelTouched = true;
		} else if (mouseX >= this.nextLvlX
				&& mouseX <= this.nextLvlX + this.next.image.getWidth()
				&& mouseY >= this.nextLvlY
				&& mouseY <= this.nextLvlY + this.next.image.getHeight()) {
			cursor.selection = 2;
			panelTouched = true;
			System.out.println("reset 4444");
		} else if (mouseX >= this.retryX
				&& mouseX <= this.retryX + this.retry.image.getWidth()
				&& mouseY >= this.retryY
				&& mouseY <= this.retryY + this.retry.image.getHeight()) {
			cursor.selection = 3;
			panelTouched = true;
		}

	}

	/**
	 * On release, the reset and back buttons act. On the won panel, a button is activated and the
	 * selection is then set to 12, which matches no button. A swipe longer than cellWidth along its
	 * main direction is turned into an arrow key for the selected piece. A shorter one, or an
	 * exactly diagonal one, toggles the selection with Fire.
	 */
	public final void pointerReleased(int x, int y) {
		if (this.midlet.starting) {
			return;
		}
		releaseX = x;
		releaseY = y;
		if (!inputLocked) {
			if ((releaseX >= 0)
					&& (releaseX <= reset.image.getWidth() + touchMargin)
					&& (releaseY >= midlet.canvasHeight - reset.image.getHeight()
							- touchMargin)
							&& (releaseY <= midlet.canvasHeight)) {


				resetPressed = false;
				// Releasing over reset reloads the level even when the press began elsewhere.
				retryLevel(level);
				System.out.println("reset ne called");
			} else if ((releaseX >= midlet.canvasWidth - (back.image.getWidth() + touchMargin))
					&& (releaseX <= midlet.canvasWidth)
					&& (releaseY >= midlet.canvasHeight - back.image.getHeight()
					- touchMargin)
					&& (releaseY <= midlet.canvasHeight)) {

				backPressed = false;
				midlet.switching(2);
				System.out.println("back new called");
			}

		}
		if (winFlag == 1 && allLevelsWon) {
			if (onImage(releaseX, releaseY, menu, menuX + 20, menuY - 5)
					|| onImage(releaseX, releaseY, retry, retryX - 20, retryY - 5)) {
				this.keyReleased(TopPot.select);
				cursor.selection = 12;
			}
		} else if (winFlag == 1) {
			if (releaseX >= this.menuX && releaseX <= this.menuX + this.menu.image.getWidth()
					&& releaseY >= this.menuY && releaseY <= this.menuY + this.menu.image.getHeight()) {
				this.keyReleased(TopPot.select);
				cursor.selection = 12;
			} else if (releaseX >= this.nextLvlX 
					&& releaseX <= this.nextLvlX + this.next.image.getWidth()
					&& releaseY >= this.nextLvlY
					&& releaseY <= this.nextLvlY + this.next.image.getHeight()) {
				this.keyReleased(TopPot.select);
				cursor.selection = 12;
			} else if (releaseX >= this.retryX
					&& releaseX <= this.retryX + this.retry.image.getWidth()
					&& releaseY >= this.retryY
					&& releaseY <= this.retryY + this.retry.image.getHeight()) {
				this.keyReleased(TopPot.select);
				cursor.selection = 12;
			}
		}

		// a swipe longer than one cell moves the selected piece
		if (Math.abs(mouseX - this.releaseX) > Math.abs(mouseY
				- this.releaseY)) {
			if (mouseX < this.releaseX
					&& Math.abs(mouseX - this.releaseX) > this.cellWidth) {
				if (pieceGrabbed) {
					this.keyReleased(TopPot.right);
				}
			} else if (mouseX > this.releaseX
					&& Math.abs(mouseX - this.releaseX) > this.cellWidth) {
				if (pieceGrabbed) {
					this.keyReleased(TopPot.left);
				}
			} else if (pieceGrabbed) {
				this.keyReleased(TopPot.select);
			}
		} else if (Math.abs(mouseX - this.releaseX) < Math.abs(mouseY
				- this.releaseY)) {
			// A downward drag (mouseY < releaseY) gives key -2, which moves the piece down.
			if (mouseY < this.releaseY
					&& Math.abs(mouseY - this.releaseY) > this.cellWidth) {
				if (pieceGrabbed) {
					this.keyReleased(TopPot.down);
				}
			} else if (mouseY > this.releaseY
					&& Math.abs(mouseY - this.releaseY) > this.cellWidth) {
				if (pieceGrabbed) {
					this.keyReleased(TopPot.up);
				}
			} else if (pieceGrabbed) {
				this.keyReleased(TopPot.select);
			}
		} else {
			// Equal horizontal and vertical distances, including no movement at all, count as a
			// tap.
			System.out.println(" else reset release");
			if (pieceGrabbed) {
				this.keyReleased(TopPot.select);
			}
		}
	}

	public final void commandAction(Command c, Displayable d) {
		// The Back soft command behaves like a released back key.
		if (c == backCommand) {
			this.keyReleased(TopPot.back);
		}
	}

}
