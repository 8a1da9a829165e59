/*
 * Runs a dart-shooting game on one canvas: a menu, text screens, the play field, a results screen
 * and a full-screen advert step, chosen by the integer field screen. A timer task calls Update and
 * then repaint every 50 ms. paint both draws the current screen and, during play, moves the target
 * and the flying arrow, tests for hits and scores them. Keys, taps and the back command change
 * screen and fire shots. Menu entries and the end of a game pass through screen 11, whose advert
 * callback reads nextScreen to pick the real destination, and the best score is loaded and saved
 * through Configuration.
 */
import com.sm.adslib.Configuration;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import smapps.Advertisements;
import smapps.AdvertisementsListner;

public class MainCanvas extends Canvas implements CommandListener,AdvertisementsListner{
	
	private Advertisements advertisements;
	private Image backgroundImage,menuImages[],selectImages[],gameOverImage,gameComeImage,backImage,privacyImage;
	private Timer timer ;
	private Command backCommand ;
	private Image arrowImage,stuckArrowImage,target1Image,target2Image;
	private Sprite arrowSprite,target1Sprite,target2Sprite;	
	private int screenWidth;
	private int screenHeight;
	/**
	 * Screen ids compared against screen. 0 is the menu, and 11, which has no named field, is the
	 * full-screen advert step. paint and both input handlers branch on these values.
	 */
	private int screen = 0,screenGameOver = 1,screenCredits = 2,screenHelp = 3,screenInfo = 4,screenPlay = 5,screenResult = 7,screenBlank = 8;
	/**
	 * Anchor of the rising points popup. Each hit sets it to the arrow's position, and Update then
	 * drifts it up and left.
	 */
	private int hitPopupX = -10, hitPopupY = -10;
	private int menu0X,menu0Y,menu1X,menu1Y,menu2X,menu2Y,menu3X,menu3Y,menu4X,menu4Y;;
	/**
	 * One flag per menu entry: 1 for the highlighted entry and 0 for the rest. paint uses each
	 * flag as an index into selectImages, so the values must stay 0 or 1.
	 */
	private int menuSelected[] = new int[5];
	/**
	 * Number of menu entries the keys can reach. The constructor lowers it to 4 when the
	 * GameMidlet device check is true, and in that case paint also leaves out the fifth entry.
	 */
	private int menuCount = 5 ;	
	private int targetX = 170;
	private int targetY = 20 ;
	/**
	 * Pixels the target moves per frame. It is redrawn from randam(3, 15), so 3 to 14, at every
	 * turn and in resetArrow.
	 */
	private int moveSpeed = 0 ;
	private int arrowX = -20,arrowY = 50;
	private int stuckX,stuckY;
	private int target1StartX,target1StartY,target2StartX,target2StartY,arrowStartX,arrowStartY;
	/**
	 * Screen to show once the advert step on screen 11 ends. screenPlay here means a game has just
	 * ended, and it leads to screenResult.
	 */
	private int nextScreen;
	/**
	 * True while the target travels upward after passing the lower turning line.
	 */
	private boolean targetReversing;
	private boolean arrowFlying;
	private boolean arrowStuck;
	private int score = 0,backX,backY,lastPoints,privacyX,privacyY,bestScore;
	/**
	 * Shots remaining. It drops only when an arrow hits, and when it reaches 0 the game ends and
	 * it is refilled to 10.
	 */
	private int arrowsLeft = 10 ;
	private boolean showingHit;
	private boolean hitPending;
	/**
	 * Ticks for which the popup and the stuck-arrow image have been shown. Update hides both once
	 * it passes 30.
	 */
	private int hitFrames;
	private int menuIndex;
	/**
	 * Returns a value from lowerRange up to upperRange - 1, using the remainder of a fresh random
	 * int's absolute value. With 3 and 15 the modulus is 12, giving 3 to 14. upperRange must
	 * exceed lowerRange, because equal bounds make the modulus zero and throw ArithmeticException.
	 */
	public static int randam(int lowerRange, int upperRange) {
		return lowerRange + Math.abs(new Random().nextInt()) % (upperRange - lowerRange);
	}

	/**
	 * Lays out the screen elements as percentages of the canvas size, loads and scales the images,
	 * then places the sprites at their start points. It reads the best score and starts the tick
	 * timer before the back command is set up, so ticks can arrive before construction finishes.
	 */
	public MainCanvas(GameMidlet gameMidlet) {
		super();	
		screenWidth = getWidth() ; 
		screenHeight = getHeight(); 
		targetX = 170;
		targetY = 20;
		arrowX = -20;
		arrowY = 50;
		menuSelected[0] = 1 ;
		advertisements = Advertisements.getInstanse(gameMidlet,screenWidth,screenHeight,this,this,GameMidlet.isRFWP);
		moveSpeed = randam(3, 15) ;
		// The menu entries share x at 37% of the width and step down the screen. On a 240x320
		// canvas, menu0 is at (88, 57) and menu4 is at y 217.
		menu0X =  screenWidth*37/100;
		menu0Y =  screenHeight*18/100;
		menu2X =  screenWidth*37/100;
		menu2Y =  screenHeight*43/100;	
		menu3X =  screenWidth*37/100;
		menu3Y =  screenHeight*56/100;
		menu1X =  screenWidth*37/100;
		menu1Y =  screenHeight*31/100;
		menu4X =  screenWidth*37/100;
		menu4Y =  screenHeight*68/100;
		backX =  screenWidth*70/100;
		backY =  screenHeight*90/100;	
		privacyX= screenWidth*12/100;
		privacyY =  screenHeight*56/100;	
		// Both targets start at 70% across and 6% down. From then on, targetX and targetY position
		// both sprites together.
		targetX = target1StartX =  screenWidth*70/100;
		targetY = target1StartY =  screenHeight*6/100;
		target2StartX =  screenWidth*70/100;
		target2StartY =  screenHeight*6/100;
		// The arrow's launch point is -8% of the width (a shift by 3 multiplies by 8), for example
		// -19 for width 240. paint and resetArrow repeat this formula to send the arrow back here.
		arrowStartX = arrowX = -(screenWidth  << 3)/100; 
		arrowStartY = arrowY = screenHeight*15/100;
		menuImages = new Image[5];
		// Menu labels are scaled to 32% of the width (a shift by 5 multiplies by 32) and 7% of the
		// height. All the loads share one try, so an IOException stops at the failing image,
		// leaves it and every later image null, and is only printed.
		try {			
			menuImages[0] = Image.createImage("/menu/1.png");
			menuImages[0] = CommanFunctions.scale(menuImages[0],(screenWidth << 5) /100, screenHeight *7/100);
			
			menuImages[1] = Image.createImage("/menu/2.png");	
			menuImages[1] = CommanFunctions.scale(menuImages[1],(screenWidth << 5) /100, screenHeight *7/100);
			
			menuImages[2] = Image.createImage("/menu/3.png");			
			menuImages[2] = CommanFunctions.scale(menuImages[2],(screenWidth << 5) /100, screenHeight *7/100);
			
			menuImages[3] = Image.createImage("/menu/4.png");			
			menuImages[3] = CommanFunctions.scale(menuImages[3],(screenWidth << 5) /100, screenHeight *7/100);
			
			menuImages[4] = Image.createImage("/menu/5.png");			
			menuImages[4] = CommanFunctions.scale(menuImages[4],(screenWidth << 5) /100, screenHeight *7/100);
			
			selectImages =  new Image[2];			
			selectImages[0] = Image.createImage("/menu/unselect.png");
			selectImages[0] = CommanFunctions.scale(selectImages[0],screenWidth *100/100, screenHeight *12/100);
			selectImages[1] = Image.createImage("/menu/select.png");
			selectImages[1] = CommanFunctions.scale(selectImages[1],screenWidth *100/100, screenHeight *12/100);
			
			backgroundImage = Image.createImage("/menu/bg.png");
			backgroundImage = CommanFunctions.scale(backgroundImage,screenWidth, screenHeight);
			
			backImage = Image.createImage("/menu/back.png");
			backImage = CommanFunctions.scale(backImage,screenWidth *31/100, screenHeight *9/100);
			
			privacyImage = Image.createImage("/menu/privacyPolicy.png");
			privacyImage = CommanFunctions.scale(privacyImage,screenWidth *62/100, screenHeight *7/100);
			
			arrowImage = Image.createImage("/menu/arrow.png");
			arrowImage = CommanFunctions.scale(arrowImage,screenWidth * 41/100 , screenHeight *27/100);
					
			stuckArrowImage = Image.createImage("/menu/arrow1.png");
			stuckArrowImage = CommanFunctions.scale(stuckArrowImage,screenWidth * 41/100 , screenHeight *27/100);
			
			target1Image = Image.createImage("/menu/target1.png");
			target1Image = CommanFunctions.scale(target1Image,screenWidth * 25/100 , screenHeight *27/100);
			
			target2Image = Image.createImage("/menu/target2.png");
			target2Image = CommanFunctions.scale(target2Image,screenWidth * 25/100 , screenHeight *27/100);
						
			gameOverImage = Image.createImage("/menu/gameOver.png");
			gameOverImage = CommanFunctions.scale(gameOverImage,screenWidth *83/100, screenHeight *18/100);
			
			gameComeImage = Image.createImage("/menu/gameCome.png");
			gameComeImage = CommanFunctions.scale(gameComeImage,screenWidth *83/100, screenHeight *18/100);		
			
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
		// Sprites are built only after their images. A Sprite's reference pixel defaults to its
		// top-left corner, so setRefPixelPosition places that corner.
		arrowSprite = new Sprite(arrowImage); 
		target1Sprite = new Sprite(target1Image);
		target2Sprite = new Sprite(target2Image);
		
		target1Sprite.setRefPixelPosition(target1StartX,target1StartY);
		target2Sprite.setRefPixelPosition(target2StartX,target2StartY);
		arrowSprite.setRefPixelPosition(arrowStartX,arrowStartY);
	
		GetScore();
		// timer
		startTimer();
		
		// The BACK command exists only when the device check is true. In that case the on-screen
		// back image is neither drawn nor tappable, so commandAction is the route back.
		if (GameMidlet.isNokiaAsha501()) {
			backCommand = new Command("BACK", Command.BACK, 1);
			addCommand(backCommand);
			this.setCommandListener(this);	
		}
		
		if(GameMidlet.isNokiaAsha501()){
			menuCount = 4;
		}else{
			menuCount = 5;
		}
		
	}

	/**
	 * Draws the screen selected by screen and, on the play screen, also advances the game, so game
	 * speed follows how often repaint is serviced. Each branch that draws the advert banner first
	 * turns full-screen mode off, and only screen 11 turns it on.
	 */
	protected void paint(Graphics graphics) {
		// Registers this canvas as the advert listener again on every frame, so callbacks keep
		// reaching it.
		advertisements.setAdvertisementsListner(this);
		if(screen == 0){
			graphics.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);			
			// Each highlight bar is centred horizontally behind its label, and its flag in
			// menuSelected picks the selected or the unselected bar.
			graphics.drawImage(selectImages[menuSelected[0]], screenWidth/2, menu0Y, Graphics.HCENTER | Graphics.TOP);
			graphics.drawImage(menuImages[0], menu0X, menu0Y, Graphics.TOP | Graphics.LEFT);			
			graphics.drawImage(selectImages[menuSelected[1]], screenWidth/2, menu1Y, Graphics.HCENTER | Graphics.TOP);
			graphics.drawImage(menuImages[1], menu1X, menu1Y, Graphics.TOP | Graphics.LEFT);	
			graphics.drawImage(selectImages[menuSelected[2]], screenWidth/2,menu2Y, Graphics.HCENTER | Graphics.TOP);
			graphics.drawImage(menuImages[2], menu2X, menu2Y, Graphics.TOP | Graphics.LEFT);			
			graphics.drawImage(selectImages[menuSelected[3]], screenWidth/2, menu3Y, Graphics.HCENTER | Graphics.TOP);
			graphics.drawImage(menuImages[3], menu3X, menu3Y, Graphics.TOP | Graphics.LEFT);	
			if(!GameMidlet.isNokiaAsha501()){
				graphics.drawImage(selectImages[menuSelected[4]], screenWidth/2, menu4Y, Graphics.HCENTER | Graphics.TOP);
				graphics.drawImage(menuImages[4], menu4X, menu4Y, Graphics.TOP | Graphics.LEFT);	
			}
			advertisements.setShowFullScreenAdd(false);
			advertisements.drawAdds(graphics,0,0);
		}else if(screen == screenResult){
			graphics.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(gameComeImage, 20, 60, Graphics.TOP | Graphics.LEFT);			
			graphics.setColor(255,0,0);
			graphics.drawString("Score", 110, 110, Graphics.TOP | Graphics.LEFT);
			graphics.drawString(""+score, 110, 130, Graphics.TOP | Graphics.LEFT);
			graphics.drawString("Best Score", 110, 150, Graphics.TOP | Graphics.LEFT);
			graphics.drawString(""+bestScore, 110, 170, Graphics.TOP | Graphics.LEFT);
			advertisements.setShowFullScreenAdd(false);
			advertisements.drawAdds(graphics,0,0); 
			if(!GameMidlet.isNokiaAsha501()){
				graphics.drawImage(backImage, backX, backY, Graphics.TOP | Graphics.LEFT);	
			}
		}else if(screen == screenGameOver){
			graphics.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(gameOverImage, (screenWidth << 4)/100, screenHeight*50/100, Graphics.TOP | Graphics.LEFT);	
			advertisements.setShowFullScreenAdd(false);
			advertisements.drawAdds(graphics,0,0); 
			if(!GameMidlet.isNokiaAsha501()){
				graphics.drawImage(backImage, backX, backY, Graphics.TOP | Graphics.LEFT);	
			}
		}else if(screen == screenCredits){
			graphics.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);			
			graphics.setColor(255,0,0);
			graphics.drawString("This Game is ", (screenWidth << 4)/100, screenHeight*21/100, Graphics.TOP | Graphics.LEFT);
			graphics.drawString("Developed by", (screenWidth << 4)/100, screenHeight*29/100, Graphics.TOP | Graphics.LEFT);
			graphics.drawString("Example Studio", (screenWidth << 4)/100, screenHeight*37/100, Graphics.TOP | Graphics.LEFT);
			advertisements.setShowFullScreenAdd(false);
			advertisements.drawAdds(graphics,0,0);
			if(!GameMidlet.isNokiaAsha501()){
				graphics.drawImage(backImage, backX, backY, Graphics.TOP | Graphics.LEFT);	
			}
		}
		else if(screen == screenHelp){
			graphics.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);			
			graphics.setColor(255,0,0);
			graphics.drawString("Target on the Dart", (screenWidth << 4)/100, screenHeight*21/100, Graphics.TOP | Graphics.LEFT);
			graphics.drawString(" by Arrow", (screenWidth << 4)/100, screenHeight*29/100, Graphics.TOP | Graphics.LEFT);			
			advertisements.setShowFullScreenAdd(false);
			advertisements.drawAdds(graphics,0,0);
			if(!GameMidlet.isNokiaAsha501()){
				graphics.drawImage(backImage, backX, backY, Graphics.TOP | Graphics.LEFT);	
			}
		}
		else if(screen == screenInfo){
			graphics.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);			
			graphics.setColor(255,0,0);
			graphics.drawString("Dart Shoot", (screenWidth << 4)/100, screenHeight*21/100, Graphics.TOP | Graphics.LEFT);
			graphics.drawString("version 1.0", (screenWidth << 4)/100, screenHeight*29/100, Graphics.TOP | Graphics.LEFT);
			graphics.drawString("Developed by", (screenWidth << 4)/100, screenHeight*37/100, Graphics.TOP | Graphics.LEFT);
			graphics.drawString("Example Studios", (screenWidth << 4)/100, screenHeight*45/100, Graphics.TOP | Graphics.LEFT);			
			graphics.drawImage(privacyImage, privacyX, privacyY, Graphics.TOP | Graphics.LEFT);	
			advertisements.setShowFullScreenAdd(false);
			advertisements.drawAdds(graphics,0,0);
			if(!GameMidlet.isNokiaAsha501()){
				graphics.drawImage(backImage, backX, backY, Graphics.TOP | Graphics.LEFT);	
			}
		}
		else if(screen == screenPlay){
			graphics.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);			
			graphics.setColor(255,255,255);
			// The score and arrow counters sit 3 px below the height of the top advert.
			graphics.drawString("Score:"+score, 5, advertisements.getTopAddHeight()+3, Graphics.LEFT | Graphics.TOP);
			graphics.drawString("Arrow:"+arrowsLeft, screenWidth-10, advertisements.getTopAddHeight()+3, Graphics.RIGHT | Graphics.TOP);
			graphics.setColor(255,255,0);
			// The points popup is drawn on every frame with its right edge 30 px to the right of
			// hitPopupX.
			graphics.drawString(lastPoints+"+", hitPopupX+30, hitPopupY+20, Graphics.TOP | Graphics.RIGHT);
			// A static copy of the arrow always marks the launch point, while arrowSprite shows
			// the moving shot.
			graphics.drawImage(arrowImage, arrowStartX, arrowStartY, Graphics.TOP | Graphics.LEFT);	
			// The sprite is placed before the 20 px step, so each step appears on the next frame.
			// At one frame per 50 ms tick, the arrow covers 400 px per second.
			arrowSprite.setRefPixelPosition(arrowX, arrowY);	
			if(arrowFlying && !arrowStuck ){
				arrowX += 20;
			}			
			// Drawing order puts target1 at the bottom, then the arrow, the stuck-arrow image and
			// target2 on top. Both targets use the same position.
			target1Sprite.setRefPixelPosition(targetX,targetY);
			target1Sprite.paint(graphics);	
			arrowSprite.paint(graphics); 		
			if(showingHit==true){
				graphics.drawImage(stuckArrowImage,stuckX,stuckY,Graphics.TOP | Graphics.LEFT);		
			}		
			target2Sprite.setRefPixelPosition(targetX, targetY);
			target2Sprite.paint(graphics);
			// The lower turning line is at 63% of the height, 201 on a 320-high canvas. The
			// branches form a bounce: move down while at or above the line, flip to upward with a
			// new speed, move up while targetY is above 0, then flip back down with a new speed.
			int turnY=screenHeight*63/100;
			 if(targetY <= turnY  && !targetReversing ) {
				targetY += moveSpeed; 
				// While a hit is showing, the stuck arrow shifts by the same amount as the target,
				// so it keeps its place on the target.
				if(showingHit==true){ 
					stuckY += moveSpeed;
				}
			} else if(!targetReversing) {
				targetReversing = true;
				moveSpeed = randam(3, 15);
			} else if((targetY >= turnY && targetReversing) || (targetReversing && targetY > 0)) {
				targetY -= moveSpeed;
				if(showingHit==true){
					stuckY -= moveSpeed;
					}
			} else {				
				targetReversing = false;
				moveSpeed = randam(3, 15);
			}
			 
			 // Pixel-level collision is tested only against target2Sprite. Scoring uses
			 // target1Image's height, and both sprites share one position.
			 if(arrowSprite.collidesWith(target2Sprite, true)){
				 if(!arrowStuck){
					 showingHit = true;
			         hitPending = true;
			         // quarterHeight is a quarter of the target height. The outer quarters score 10
			         // and the middle half scores 20. arrowCenterY is the arrow's vertical centre,
			         // and exact boundaries score nothing. With height 86 and targetY 100,
			         // quarterHeight = 21: arrowCenterY 101–120 scores 10, 122–162 scores 20,
			         // 164–183 scores 10.
			         int quarterHeight= target1Image.getHeight()/4;
			         int arrowCenterY=(arrowY+arrowImage.getHeight()/2);		
			         if (hitPending) {
			             System.out.println("arrowy"+arrowY);
			             System.out.println("darty"+targetY);
			             System.out.println("dp"+quarterHeight);
			            if (arrowCenterY>targetY && arrowCenterY<targetY+quarterHeight) {
			                 score += 10;
			                 lastPoints = 10;  
			            } else if  (arrowCenterY>targetY+quarterHeight && arrowCenterY<targetY+quarterHeight*3) {
			                 score += 20;
			                 lastPoints = 20;
			             } else if (arrowCenterY>targetY+quarterHeight*3 && arrowCenterY<targetY+quarterHeight*4) {
			             score += 10;
			             lastPoints = 10;
			            } 
			            // Every hit uses one arrow, even when the centre lands exactly on a band
			            // edge and scores nothing.
			            arrowsLeft--;
			         }
			         if (hitPending) {     
			             // The stuck image and the popup start where the arrow touched, before the
			             // arrow is reset below.
			             hitPopupX=stuckX = arrowX;
			             hitPopupY=stuckY = arrowY;
			             hitPending = false;
			         }
				 }
				 // Every collision, scored or not, returns the arrow to its launch point and stops
				 // it, so the next shot needs another fire input.
				 arrowStartX = arrowX = -(screenWidth  << 3)/100; 
				 arrowStartY = arrowY =screenHeight*15/100;
				 arrowSprite.setRefPixelPosition(arrowStartX,arrowStartY);
				 arrowFlying=false;
			 }
			 // Ending a game goes through the advert step with nextScreen set to screenPlay, which
			 // the callback turns into screenResult. arrowsLeft is refilled here, but score is
			 // kept for the results screen and saved if it beats the best.
			 if(arrowsLeft <= 0){
				 System.out.println("gameOverScreen---------------------");
				screen = 11;
				nextScreen = screenPlay;
				 arrowsLeft = 10;
				SetScore();
			 }
			advertisements.setShowFullScreenAdd(false);
			advertisements.drawAdds(graphics,0,0);	
			if(!GameMidlet.isNokiaAsha501()){
				graphics.drawImage(backImage, backX, backY, Graphics.TOP | Graphics.LEFT);	
			}
		}
		else if(screen == screenBlank){
			graphics.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);			
		}
		else if(screen == 11){
			advertisements.setShowFullScreenAdd(true);
			boolean isRendered = advertisements.drawFullScreenAdd(graphics);
			if (!isRendered) {			
				advertisementsCallBack(Advertisements.skipAddCode);
			}
		}
		
	}
	
	/**
	 * Called by GameTickTask before each repaint. It handles what paint does not: ending a missed
	 * shot and timing the hit popup.
	 */
	public void Update() {
		// A missed shot stops once arrowX reaches the canvas width and goes back to x = -20, and
		// arrowsLeft does not change.
		if (arrowFlying && arrowX >= this.getWidth()) {			
			arrowFlying = false;
			arrowX = -20; 
		}
		if (showingHit) { 
			// While hitFrames counts from 0 to 30, the popup rises 3 px and shifts 1 px left per
			// tick. That is 31 ticks, about 1.5 s, covering 93 px up and 31 px left, and the next
			// tick hides the popup and the stuck arrow.
			if(hitFrames>30){
			 showingHit=false;
			   hitFrames=0;
			}else{    	
			 hitPopupY -= 3;
			 hitPopupX --;
			 hitFrames++;
			}
		}
		
	}
	
	/**
	 * Handles menu navigation and firing first. It then checks -7 and the info-screen select, both
	 * of which see screen after the first block may have changed it.
	 */
	protected void keyPressed(int keyCode) {
		if(screen == 0){
			// -1 moves the highlight up and -2 moves it down, clamped at the first and last
			// reachable entry. The old neighbour's flag is cleared, and the loop zeroes every
			// other flag below menuCount. Example: at index 2, pressing -2 gives index 3, flags[3]
			// = 1 and flags[2] = 0.
			if (keyCode == -1) {
				if(menuIndex > 0){
					menuIndex --;
				}
				menuSelected[menuIndex] = 1;
				menuSelected[menuIndex+1] = 0;						
				for (int i = 0; i < menuCount; i++) {
					if(menuSelected[i] != 1){
						menuSelected[i] = 0;
					}
				}
			} else if (keyCode == -2) {
				if(menuIndex < menuCount-1){
					menuIndex ++;
				}
				menuSelected[menuIndex] = 1;
				menuSelected[menuIndex-1] = 0;	
				for (int i = 0; i < menuCount; i++) {
					if(menuSelected[i] != 1){
						menuSelected[i] = 0;
					}
				}
			} else if (keyCode == -5) {
				if(menuIndex == 0){
					screen = screenPlay;
				}
				else if(menuIndex == 1){
					screen = 11;
					nextScreen = screenCredits;
				}
				else if(menuIndex == 2){
					screen = 11;
					nextScreen = screenHelp;
				}
				else if(menuIndex == 3){
					screen = 11;
					nextScreen = screenInfo;
				}
				else if(menuIndex == 4){
					if(!GameMidlet.isNokiaAsha501()){
						GameMidlet.gm.midpStop();	
					}
					
				}
			}
		}
		else if(screen == screenPlay){		
			if(keyCode == -5){
				arrowFlying = true;
			}
		}
		// -7 returns to the menu from any of the listed screens, and leaving the results screen
		// also clears score. Screens 0, 1 and 11 ignore it.
		if (keyCode == -7) {
			if (screen == screenPlay || screen == screenCredits || screen == screenHelp || screen == screenInfo|| screen == screenBlank || screen==screenResult) {
				if (screen ==screenResult  ) {
					 score = 0;
			        }
				screen = 0;
			}
		}
		// The menu reaches the info screen only through screen 11, so a select press that just
		// opened it cannot also open the privacy link here.
		if(screen == screenInfo){
			if(keyCode == -5){
				GameMidlet.gm.iOpenUrl(Constants.privacy_Policy);
			}
		}
	}
	
	 /**
	  * Marks touch as supported and tests the tap against the current screen's areas. The bounds
	  * are strict, so a tap on an edge pixel misses. It then repaints and always passes the tap on
	  * to the advert layer.
	  */
	 protected void pointerPressed(int x, int y) {   
	        Advertisements.setIsTouchSupport(true);	         
	         
	         if (screen == 0) {
	             // Menu hit boxes are the scaled label rectangles, not the wider highlight bars.
	             if ((x>menu0X && x<menu0X+menuImages[0].getWidth()) &&
	                 (y>menu0Y && y<menu0Y+menuImages[0].getHeight())) {
	                 screen = screenPlay;
	             } 
	             else if ((x>menu1X && x<menu1X+menuImages[1].getWidth()) &&
	                     (y>menu1Y && y<menu1Y+menuImages[1].getHeight())) {
	                 screen = 11;
	                 nextScreen = screenCredits;
	             } 
	             else if ((x>menu2X && x<menu2X+menuImages[2].getWidth()) &&
	                     (y>menu2Y && y<menu2Y+menuImages[2].getHeight())) {
	                 screen = 11;
	                 nextScreen = screenHelp;
	             } 
	             else if ((x>menu3X && x<menu3X+menuImages[3].getWidth()) &&
	                     (y>menu3Y && y<menu3Y+menuImages[3].getHeight())) {
	                 screen = 11;
	                 nextScreen = screenInfo;  
	             } 
	             else if ((x>menu4X && x<menu4X+menuImages[3].getWidth()) &&
	                     (y>menu4Y && y<menu4Y+menuImages[3].getHeight())) {
	            	 if(!GameMidlet.isNokiaAsha501()){
	            		 GameMidlet.gm.midpStop();
	            	 }	                 
	             }
	         } 
	         else if(screen == screenGameOver){	        	
	        	 if(!GameMidlet.isNokiaAsha501()){
	        		 if ((x>backX && x<backX+backImage.getWidth()) && (y>backY && y<backY+backImage.getHeight())) {
		 	 				screen = 0;
		 	 				resetArrow();
		 	 				
		 	 		     }
	        	 }	        	 
	         }
	         else if(screen == screenResult){
	        	 if(!GameMidlet.isNokiaAsha501()){
	        		 if ((x>backX && x<backX+backImage.getWidth()) && (y>backY && y<backY+backImage.getHeight())) {		 	 				
		 	 				screen = screenPlay;
		 	 				score=0;
		 	 				resetArrow();		 	 				
		 	 		     }
	        	 }	        	 
	         }
	         else if(screen == screenPlay){	        	
	        	 // During play, a tap on the back image goes to the menu when the device check is
	        	 // false, and does nothing when it is true. Any other tap strictly inside the
	        	 // canvas fires.
	        	 if ((x>backX && x<backX+backImage.getWidth()) && (y>backY && y<backY+backImage.getHeight())) {
	        		 if(!GameMidlet.isNokiaAsha501()){
	 	 				screen = 0;
	 	 				resetArrow();
	 	 				}
	 	 		     }  
	        	 else if ((x>0 && x<screenWidth) &&
	                     (y>0 && y<screenHeight)) {
	        		 arrowFlying = true;
	        		 System.out.println("++++++++++++");
	                  
	             } 
	         }
	         else if(screen == screenHelp){
	        	 if(!GameMidlet.isNokiaAsha501()){
	        		 if ((x>backX && x<backX+backImage.getWidth()) && (y>backY && y<backY+backImage.getHeight())) {
		 	 				screen = 0;
		 	 		     }
	        	 }	        	 
	         }
	         else if(screen == screenCredits){
	        	 if(!GameMidlet.isNokiaAsha501()){
	        		 if ((x>backX && x<backX+backImage.getWidth()) && (y>backY && y<backY+backImage.getHeight())) {
		 	 				screen = 0;
		 	 		     }
	        	 }	        	 
	         }
	         else if(screen == screenInfo){
	        	 if ((x>privacyX && x<privacyX+privacyImage.getWidth()) && (y>privacyY && y<privacyY+privacyImage.getHeight())) {
	 	 				GameMidlet.gm.iOpenUrl(Constants.privacy_Policy);
	 	 		     }  
	        	 if(!GameMidlet.isNokiaAsha501()){
	        		 if ((x>backX && x<backX+backImage.getWidth()) && (y>backY && y<backY+backImage.getHeight())) {
	 	 				screen = 0;
	 	 		     }
	        	 }
	         }
	         repaint();
	     	 advertisements.pointerPressed(x,y);	        
             
	    }
	 /**
	  * Puts the arrow back at its launch point, stops it, leaves arrowStuck false and picks a new
	  * target speed. It does not touch score or arrowsLeft.
	  */
	 private void resetArrow(){
    	 arrowStuck = true;
     	 arrowStuck = false;
		 arrowStartX = arrowX = -(screenWidth << 3) / 100;
		 arrowStartY = arrowY = screenHeight * 15 / 100;
		 arrowSprite.setRefPixelPosition(arrowStartX, arrowStartY);
		 arrowFlying=false;
		 moveSpeed = randam(3, 15);
     }
	/**
	 * Creates the timer once and schedules a GameTickTask with no delay and a 50 ms period. Each
	 * call adds another task to the same timer.
	 */
	public void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(new GameTickTask(this, this), 0, 50);
	}

	/**
	 * Parses the stored value into bestScore only when the returned string is non-empty. A
	 * non-numeric value would make parseInt throw NumberFormatException.
	 */
	public void GetScore() {
		String score = Configuration.Get(null);
		if (score.length() > 0) {
			bestScore = Integer.parseInt(score);
		}
	}

	/**
	 * Stores score only when it beats bestScore. bestScore itself is refreshed by the GetScore
	 * call in advertisementsCallBack.
	 */
	public void SetScore() {
		if (bestScore < score) {
			Configuration.Set(null, ""+score);
		}
	}

	/**
	 * Ends the advert step by moving to the screen recorded in nextScreen. advertisementCode is
	 * not examined, so a skipped advert and a finished one lead to the same place.
	 */
	public void advertisementsCallBack(int advertisementCode) {
		if(nextScreen == screenCredits){
			screen = screenCredits;
		}
		else if(nextScreen == screenHelp){
			screen = screenHelp;
		}
		else if(nextScreen == screenInfo){
			screen = screenInfo;
		}
		else if(nextScreen == screenPlay){
			// Reloads bestScore so the results show a record that SetScore saved just before.
			GetScore();
			screen = screenResult;
		}
		repaint();
	}
	public void doRepaint() {
		repaint();
		
	}
	
	/**
	 * Handles the BACK command, which is added only when the device check is true. Off the menu it
	 * acts like key -7, and on the menu it stops the MIDlet.
	 */
	public void commandAction(Command command, Displayable displayable ) {
		if(command == backCommand){
			if(screen != 0){
				keyPressed(-7);	
			}else{
				GameMidlet.gm.midpStop();
			}
			
		}
	}	
}
