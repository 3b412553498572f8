/*
 * Full-screen game canvas that runs a loop thread, steps UnitRegistry.world each tick and paints
 * according to the static state code: title (0), playing, loading, game over, level complete or
 * congratulations. Key and pointer handlers change that state, the held-direction flags and
 * GameSession, and the next paint reads them. Much of the game's progress happens inside paint
 * itself: the timer and score tick, the best score is saved, and in the loading state paint hands
 * off to a() when the renderer reports it is not complete. Images are loaded and scaled once in
 * the constructor. Touch and command input are turned into the same key codes that keyPressed
 * handles.
 */
package Class;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;

import unnamed.Collider;
import unnamed.GameObject;
import unnamed.ImageUtil;
import unnamed.Vector2;

/**
 * Passed as both the canvas and the smapps.k argument when the renderer is built in the
 * constructor.
 */
public final class GameCanvas extends Canvas implements Runnable, CommandListener, smapps.k {

    /**
     * Only ever tested for null: run() loops while it is non-null, and setListener assigns it.
     */
    private LevelListener listener;

    /**
     * Target length in milliseconds of one iteration of run(); 80 gives at most about 12 loop
     * passes per second.
     */
    private static int frameDelay = 80;

    private WorldView scene;
    private Thread gameThread;
    private static int screenHeight;
    private static int screenWidth;
    private static int score = 0;
    private static smapps.i renderer;
    /**
     * Current screen: 0 is the title screen and the other values are the *State fields below. It
     * is public and static, so other classes can switch screens and the next paint follows the
     * change.
     */
    public static int state = 0;
    /**
     * One-based level number used to build the path "/Lavel/<level>.phy"; a() advances it after
     * each level except the last.
     */
    public static int level = 1;
    public static Image background;
    private static Image gameOverImage;
    private static Image levelCompleteImage;
    private static Image congratsImage;
    private static Image pauseImage;
    private static Image tryAgainImage;
    private static Image nextLevelImage;
    private static Image playImage;
    private static Image okImage;
    private static Image upImage;
    private static Image downImage;
    private static Image leftImage;
    private static Image rightImage;
    static byte playingState = 1;
    public static boolean running = false;
    private TextScroller textScroller;
    public static int levelCompleteState = 4;
    public static int gameOverState = 3;
    static int congratsState = 5;
    static int loadingState = 2;
    /**
     * Countdown that drops once per playing-state paint, not once per second; resetGame restores
     * 2000.
     */
    private static int timeLeft = 2000;
    /**
     * Counts playing paints that drew the arrow hints; the hints stop after 150, about 12 seconds
     * at the 80 ms frame delay if paints keep pace.
     */
    private static int arrowAnimFrames = 0;
    /**
     * Set by a left press and cleared on release; while set, every playing paint calls
     * WheelRenderer.moveLeft again. Left wins if both flags are set.
     */
    private static boolean leftHeld = false;
    private static boolean rightHeld = false;
    /**
     * Set when a front wheel contact pushes the wheels apart; cleared on return to the menu and on
     * level reload.
     */
    public static boolean collisionFlag = false;
    private BackgroundMusic sound;
    private Command backCommand;

    public GameCanvas() {
        // Full-screen mode is set first so that getHeight and getWidth below report the whole
        // display.
        setFullScreenMode(true);

        screenHeight = getHeight();
        screenWidth = getWidth();
        renderer = smapps.i.a(GameConfig.midlet, screenWidth, screenHeight, this, this, GameMidlet.isRFWP);
        scene = new WorldView();
        sound = new BackgroundMusic();
        sound.load("/sound/1up.mid");
        try {
            background = Image.createImage("/res/game/bg.jpg");
            // Keeps the background's own width but stretches it to the screen height; paint tiles
            // it horizontally.
            background = ImageUtil.resize(background, background.getWidth(), getHeight());
            gameOverImage = Image.createImage("/res/game/Game-Over.png");
            congratsImage = Image.createImage("/res/game/Congrats.png");
            congratsImage = ImageUtil.resize(congratsImage, ImageUtil.percent(screenWidth, 20), ImageUtil.percent(screenHeight, 10));
            levelCompleteImage = Image.createImage("/res/game/level-comp.png");

            pauseImage = Image.createImage("/res/menu/pause.png");
            pauseImage = ImageUtil.resize(pauseImage, ImageUtil.percent(screenWidth, 15), ImageUtil.percent(screenHeight, 15));
            nextLevelImage = Image.createImage("/res/game/nextLevel.png");
            nextLevelImage = ImageUtil.resize(nextLevelImage, ImageUtil.percent(screenWidth, 15), ImageUtil.percent(screenHeight, 15));
            playImage = Image.createImage("/res/game/paly.png");
            playImage = ImageUtil.resize(playImage, ImageUtil.percent(screenWidth, 15), ImageUtil.percent(screenHeight, 15));
            tryAgainImage = Image.createImage("/res/game/tryAgain.png");
            tryAgainImage = ImageUtil.resize(tryAgainImage, ImageUtil.percent(screenWidth, 15), ImageUtil.percent(screenHeight, 15));
            okImage = Image.createImage("/res/game/ok.png");
            okImage = ImageUtil.resize(okImage, ImageUtil.percent(screenWidth, 15), ImageUtil.percent(screenHeight, 12));
            upImage = Image.createImage("/res/game/UP.png");
            downImage = Image.createImage("/res/game/Down.png");
            leftImage = Image.createImage("/res/game/left.png");
            rightImage = Image.createImage("/res/game/right.png");

            textScroller = new TextScroller();
            textScroller.setSize(ImageUtil.percent(screenWidth, 70), screenWidth - 50);
            String helpText = "WACKY BALLS - WACKY BALLS is an amazing game puzzle game where you need collect "
                    + "Stars by facing lots of difficulty. It is full with lot of physics action . with very "
                    + "attractive graphics. Your target is to collect all the Stars with out falling in to"
                    + " the water , Fire , or in Ice land. ! Control ! 1. Press/Touch left to move left. ! "
                    + "2. Press/Touch right to move right. !  3. Press/Touch up to move up. ";
            textScroller.setText(helpText);

            // On screens narrower than 240 pixels three result images are scaled again. Order
            // matters: the first two calls read the congrats height before congratsImage is
            // replaced, while the game-over call reads the height of the replaced image.
            if (getWidth() < 240) {
                levelCompleteImage = ImageUtil.resize(levelCompleteImage, ImageUtil.percent(screenWidth, this.getWidth()), ImageUtil.percent(screenHeight, congratsImage.getHeight()));
                congratsImage = ImageUtil.resize(congratsImage, ImageUtil.percent(screenWidth, this.getWidth()), ImageUtil.percent(screenHeight, congratsImage.getHeight()));
                gameOverImage = ImageUtil.resize(gameOverImage, ImageUtil.percent(screenWidth, this.getWidth()), ImageUtil.percent(screenHeight, congratsImage.getHeight()));
            }

        } catch (IOException e) {
            // A failed load is only printed; construction continues, and the images after the
            // failing one stay unloaded.
            e.printStackTrace();
        }
        // When the GameMidlet device check is true, a BACK command is added in place of the drawn
        // back button, and commandAction routes it to the same -7 path.
        if (GameMidlet.isNokiaAsha501()) {
            backCommand = new Command("BACK", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }
    }

    /**
     * Puts a fresh run on the playing screen: the arrow hints show again and the countdown
     * restarts at 2000. Score is left alone, so callers reset it where they need to.
     */
    private static void resetGame() {
        arrowAnimFrames = 0;
        state = playingState;
        timeLeft = 2000;
    }

    /**
     * Draws one frame and also applies game rules, so each repaint counts as one tick. The blocks
     * run in a fixed order: background, title, world contacts and camera, arrow hints, HUD,
     * renderer overlay, then the per-state buttons and overlays, with the loading state last.
     */
    protected final void paint(Graphics g) {
        g.drawImage(background, 0, 0, 0);
        renderer.a(this);

        if (state == 0)
            g.drawImage(GameConfig.titleImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        if (state == playingState) {
            // The other body of each front wheel contact is the second one when the first has type
            // 0, and the first one otherwise. If that body has one of the listed type ids, the
            // rear wheel gets +20 on x and the frame -20, scaled by the world time step. The scan
            // stops at the first contact whose chosen body is non-null.
            Collider[] frontWheelContacts = WheelRenderer.frontWheelUnit.getContacts();
            if (frontWheelContacts != null) {
                for (int i = 0; i < frontWheelContacts.length; i++) {
                    Collider contact = frontWheelContacts[i];
                    if (contact != null) {
                        GameObject unitA = contact.getFirst(), unitB = contact.getSecond();
                        GameObject gameObject;
                        if (unitA.getType().getId() == 0)
                            gameObject = unitB;
                        else
                            gameObject = unitA;

                        if (gameObject != null) {
                            if (gameObject.getType().getId() == -1 || gameObject.getType().getId() == 4 || gameObject.getType().getId() == 4
                                    || gameObject.getType().getId() == 5 || gameObject.getType().getId() == 6 || gameObject.getType().getId() == 7
                                    || gameObject.getType().getId() == 8 || gameObject.getType().getId() == 9 || gameObject.getType().getId() == 10) {
                                // The opposite impulses are applied once, whatever the world's item count.
                                for (int k = 0; k < UnitRegistry.world.size(); k++) {
                                    UnitRegistry.world.find(UnitRegistry.world.getItems()[k]);
                                    collisionFlag = true;
                                    WheelRenderer.rearWheelUnit.applyImpulse(Vector2.create(20, 0), UnitRegistry.world.getTimeStep());
                                    WheelRenderer.frameUnit.applyImpulse(Vector2.create(-20, 0), UnitRegistry.world.getTimeStep());
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
            }

            // Rear wheel contacts drive WheelRenderer.active. A null slot sets it false; the first
            // non-null body (taken as the non-type-3 side) sets it true if its id is listed, and
            // the scan then stops. If that body's id is not listed, the flag keeps its earlier
            // value.
            Collider[] rearWheelContacts = WheelRenderer.rearWheelUnit.getContacts();
            if (rearWheelContacts != null) {
                for (int i = 0; i < rearWheelContacts.length; i++) {
                    Collider contact = rearWheelContacts[i];
                    if (contact != null) {
                        GameObject unitA = contact.getFirst(), unitB = contact.getSecond();
                        GameObject gameObject;
                        if (unitA.getType().getId() == 3)
                            gameObject = unitB;
                        else
                            gameObject = unitA;

                        if (gameObject != null) {
                            if (gameObject.getType().getId() == -1 || gameObject.getType().getId() == 4 || gameObject.getType().getId() == 4
                                    || gameObject.getType().getId() == 5 || gameObject.getType().getId() == 6 || gameObject.getType().getId() == 7
                                    || gameObject.getType().getId() == 8 || gameObject.getType().getId() == 9 || gameObject.getType().getId() == 10) {
                                WheelRenderer.active = true;
                            }
                            break;
                        }
                    } else {
                        WheelRenderer.active = false;
                    }
                }
            }
            // scroll the view so the player stays centred horizontally
            g.translate(-UnitRegistry.world.find(LevelListener.player).getPosition().getX() + g.getClipWidth() / 2, 0);
            // Tiles the background at x = -100, 300, … 3900 in world coordinates, so the scrolled
            // backdrop covers about 4000 pixels of level width.
            for (int x = 0; x <= 4000; x += 400) {
                g.drawImage(background, x - 100, 0, 0);
            }
            // Vertical camera: places the flag unit at three quarters of the clip height. For
            // example, clip height 320 and flag y 500 give -500 + 160 + 80 = -260, so the flag
            // draws at y 240.
            g.translate(0, -WheelRenderer.flagUnit.getPosition().getY() + g.getClipHeight() / 2 + g.getClipHeight() / 4);
            scene.draw(g);
            // Undoes both translations, recomputed from the current positions, so that the HUD and
            // buttons below draw in screen coordinates.
            g.translate(-(-UnitRegistry.world.find(LevelListener.player).getPosition().getX() + g.getClipWidth() / 2), 0);
            System.out.println("traslet12---------------------------");
            g.translate(0, -(-WheelRenderer.flagUnit.getPosition().getY() + g.getClipHeight() / 2 + g.getClipHeight() / 4));

            // Held directions keep moving the player on every playing frame; left takes precedence
            // over right.
            if (leftHeld) {
                WheelRenderer.moveLeft();
            } else if (rightHeld) {
                WheelRenderer.moveRight();
            }
        }

        // Arrow hints show only for the first 150 playing paints; resetGame zeroes the counter, so
        // they return after a restart or a return to the menu.
        if (state == playingState && arrowAnimFrames < 150) {
            g.drawImage(upImage, screenWidth / 4, screenHeight - (GameConfig.margin + upImage.getHeight() / 2), Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(downImage, screenWidth - screenWidth / 4, screenHeight - (GameConfig.margin + upImage.getHeight() / 2), Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(leftImage, 0, screenHeight / 2, Graphics.LEFT | Graphics.TOP);
            g.drawImage(rightImage, screenWidth, screenHeight / 2, Graphics.RIGHT | Graphics.TOP);
            arrowAnimFrames++;
        }

        if (state == playingState) {
            g.setColor(16777215);
            if (level > 3 && level <= 6) {
                g.setColor(16777215);
            }
            g.setColor(16777215);
            g.drawString("score:" + score, screenWidth - 100, renderer.a_2(), 0);
            g.drawString("Time:" + timeLeft, screenWidth - 100, renderer.a_2() + 15, 0);
            // Both change once per playing-state paint, including paints that input triggers.
            timeLeft--;
            score++;
            // From 2000 the counter reaches -1 after 2001 playing paints, which switches to game
            // over.
            if(timeLeft == -1){
                state = gameOverState;
            }
            // The best score is read from the record store on every playing paint and rewritten
            // whenever the running score passes it; an empty stored value counts as 0.
            String savedScore = KeyValueStore.getValue("score");
            int bestScore = 0;
            if (savedScore.length() > 0) {
                bestScore = Integer.parseInt(savedScore);
            }
            if (bestScore < score) {
                KeyValueStore.setValue("score", "" + score);
            }
        }

        if (state != loadingState) {
            // Resets the clip to the full screen before the renderer draws; this happens in every
            // state except loading.
            g.setClip(0, 0, screenWidth, screenHeight);
            renderer.a(false);
            renderer.b(true);
            renderer.a(g, 0, screenHeight);
        }


        if (state == 0) {
            g.drawImage(okImage, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
        }

        // These side effects repeat on every paint while the game-over screen shows: the score is
        // zeroed, the music stops and the session is marked inactive, so a later -6 starts from
        // score 0.
        if (state == gameOverState) {
            score = 0;
            sound.stop();
            GameSession.active = false;
            g.drawImage(gameOverImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(tryAgainImage, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
            if (!GameMidlet.isNokiaAsha501()) {
                g.drawImage(GameConfig.backImage, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
            }
        }

        // While playing, the bottom-left button follows the session: play when GameSession.active
        // is false, pause when it is true and running is set.
        if (state == playingState) {
            if (!GameSession.active) {
                g.drawImage(playImage, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
                if (!GameMidlet.isNokiaAsha501()) {
                    g.drawImage(GameConfig.backImage, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
                }
            } else if (GameSession.active && running) {
                g.drawImage(pauseImage, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
                if (!GameMidlet.isNokiaAsha501()) {
                    g.drawImage(GameConfig.backImage, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
                }
            }
        }

        // a() has already advanced level before this screen, so -6 here loads the next level's
        // file.
        if (state == levelCompleteState) {
            sound.stop();
            GameSession.active = false;
            g.drawImage(levelCompleteImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(nextLevelImage, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
            if (!GameMidlet.isNokiaAsha501()) {
                g.drawImage(GameConfig.backImage, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
            }
        }

        // On this screen only -7 or the back button leads anywhere, since -6 has no branch for
        // this state.
        if (state == congratsState) {
            sound.stop();
            g.drawImage(congratsImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            if (!GameMidlet.isNokiaAsha501()) {
                g.drawImage(GameConfig.backImage, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
            }
            GameSession.active = false;
            return;
        } else if (state == loadingState) {
            sound.stop();
            renderer.a(true);
            boolean complete = renderer.a(g);
            if (!complete) {
                a();
            }
        }
    }

    /**
     * Gives the LevelListener to the class
     *
     * @param levelListener
     */
    public final void setListener(LevelListener levelListener) {
        // run() keeps looping only while this is non-null, so setting null stops the thread at its
        // next check.
        listener = levelListener;
    }

    /**
     * Automatically called by the system, starts the game loop thread
     */
    protected final void showNotify() {
        // A new loop thread starts on a showNotify only when the last one has ended. hideNotify does
        // nothing, so a thread keeps running while hidden until running turns false or listener is null.
        if (gameThread == null || !gameThread.isAlive()) {
            gameThread = new Thread(this);
            gameThread.start();
        }
    }

    protected final void hideNotify() {
    }

    /**
     * Main loop
     */
    public final void run() {
        // Both conditions are checked once per pass, so clearing running (key -7 does this) or the
        // listener ends the thread after the current sleep.
        while (listener != null && running) {
            long sleepTime, start = System.currentTimeMillis();
            // The world update and the repaint happen only when GameSession.shouldUpdate allows
            // them; otherwise the pass just sleeps.
            if (GameSession.shouldUpdate()) {
                if (listener != null)
                    UnitRegistry.world.update();
                // updates gameObjects and calls other updateables
                repaint();
            }
            try {
                // Sleeps for the rest of the frame: a pass that took 30 ms sleeps 50 ms, and one
                // that took 100 ms sleeps 0.
                sleepTime = Math.max(frameDelay - (System.currentTimeMillis() - start), 0);
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                // An interrupt is only printed, and the loop carries on.
                e.printStackTrace();
            }
        }
    }

    /**
     * Releasing -1 or -2 calls moveUp or moveDown again; releasing -3 or -4 clears the held flag
     * so paint stops repeating the move. Each acts only while the session is active and the state
     * is playing.
     */
    protected final void keyReleased(int type) {
        switch (type) {
            case -1:
                if (GameSession.active && state == playingState) {
                    WheelRenderer.moveUp();
                }
                return;
            case -2:
                if (GameSession.active && state == playingState) {
                    WheelRenderer.moveDown();
                }
                return;
            case -3:
                if (GameSession.active && state == playingState) {
                    leftHeld = false;
                }
                return;
            case -4:
                if (GameSession.active && state == playingState) {
                    rightHeld = false;
                }
                return;
        }
    }

    /**
     * Pointer and command input are turned into these key codes too. -7 returns to the menu, -6
     * confirms or toggles pause, and -1 to -4 move or scroll. Every path ends in a repaint except
     * the early return for -7 on the title screen.
     */
    protected final void keyPressed(int key) {
        renderer.b(key);
        switch (key) {
            case (-7):
                // In the loading state -7 skips the menu reset, and on the title screen it does
                // nothing.
                if (state == loadingState) {
                    break;
                } else if (state == 0) {
                    return;
                }
                // Back to the menu: stops the music and the loop (running false ends run()),
                // clears the session and held-direction flags, zeroes the score and reloads the
                // menu world.
                sound.stop();
                renderer.a(false, false);
                GameSession.pause();
                running = false;
                GameConfig.showMenu = true;
                GameSession.started = false;
                GameSession.active = false;
                GameConfig.showGame = false;
                GameConfig.menuIndex = 1;
                GameConfig.menuReady = true;
                score = 0;
                GameConfig.showGame = false;
                WheelRenderer.deactivate();
                leftHeld = false;
                rightHeld = false;
                collisionFlag = false;
                resetGame();
                GameConfig.menuIndex = 1;
                // The menu world depends on screen width: 240 pixels or wider loads menu.phy, and
                // narrower loads menu1.phy.
                if (getWidth() >= 240) {
                    UnitRegistry.load("/Lavel/menu.phy");
                } else if (getWidth() < 240) {
                    UnitRegistry.load("/Lavel/menu1.phy");
                }
                GameSession.restart();
                break;
            case (-6):
                // On game over the same level reloads; on level complete a() has already advanced
                // level, so the next one loads. The unlocked level is first raised to level if it
                // is lower.
                if (state == gameOverState || state == levelCompleteState) {
                    if (LevelProgress.getUnlockedLevel() < level) {
                        LevelProgress.setUnlockedLevel(level);
                    }
                    leftHeld = false;
                    rightHeld = false;
                    collisionFlag = false;
                    GameSession.loadLevel("/Lavel/" + level + ".phy");
                    GameSession.resume();
                    GameSession.start();
                    sound.play(-1);
                    resetGame();
                    WheelRenderer.deactivate();
                } else if (state == 0) {
                    // From the title screen, the level after LevelProgress.currentLevel loads:
                    // currentLevel 0 loads /Lavel/1.phy.
                    int levelToLoad = LevelProgress.currentLevel + 1;
                    GameSession.resume();
                    GameConfig.loadLevel("/Lavel/" + levelToLoad + ".phy");

                    sound.play(-1);
                    state = playingState;
                    repaint();
                } else if (state == playingState && GameSession.active) {
                    sound.stop();
                    GameSession.pause();
                } else if (state == playingState && !GameSession.active) {
                    GameSession.resume();
                    sound.play(-1);
                }
                break;
            // -1 and -2 move the player while playing or scroll the help text on the title screen;
            // the renderer call that follows runs in every state.
            case -1:
                if (GameSession.active && state == playingState) {
                    WheelRenderer.moveUp();
                } else if (state == 0) {
                    textScroller.scrollUp();
                }
                renderer.a(true, false);
                break;
            case -2:
                if (GameSession.active && state == playingState) {
                    WheelRenderer.moveDown();
                } else if (state == 0) {
                    textScroller.scrollDown();
                }
                renderer.a(false, true);
                break;
            // -3 and -4 check only GameSession.active, not the state, and set the held flag that
            // paint repeats until keyReleased clears it.
            case -3:
                if (GameSession.active) {
                    WheelRenderer.moveLeft();
                    leftHeld = true;
                    repaint();
                }
                break;
            case -4:
                if (GameSession.active) {
                    WheelRenderer.moveRight();
                    rightHeld = true;
                    repaint();
                }
                break;
        }
        repaint();
    }

    // Shows the congratulations screen after the last level, the level-complete screen otherwise
    public final void a() {
        // On the last level, level is left unchanged; otherwise finishing level 2 of 10, for
        // example, sets it to 3 before the screen appears.
        if (level == GameSession.levelCount) {
            state = congratsState;
        } else {
            state = levelCompleteState;
            level++;
        }
        this.repaint();
    }

    /**
     * Has an empty body, so calls to it have no effect.
     */
    public final void b() {
    }

    /**
     * Y of the last press; pointerDragged compares against it to choose a scroll direction. A drag
     * does not update it.
     */
    private int lastPointerY = 0;

    protected final void pointerPressed(int x, int y) {
        lastPointerY = y;
        dragCounter = 0;
        // A touch in the bottom-right back image area is tested before any other region and sends
        // -7, except while loading or when the device check is true, in which case it is
        // swallowed.
        if (state != loadingState && (x > screenWidth - GameConfig.backImage.getWidth() && x < screenWidth) &&
                (y > screenHeight - GameConfig.backImage.getHeight() && y < screenHeight) && state != loadingState) {
            if (!GameMidlet.isNokiaAsha501()) {
                keyPressed(-7);
            }
            return;
        }
        if (state == playingState) {
            // The left and right quarters, from the top margin to twice the pause image height
            // above the bottom, send -3 and -4. In the bottom band, the part from the pause width
            // to the centre sends -1 and the part from the centre to the pause width before the
            // right edge sends -2. For example, on a 320-high screen with a 48-pixel pause image
            // the side regions end at y 224.
            if (x > 0 && x < screenWidth / 4 && y > GameConfig.margin && y < screenHeight - pauseImage.getHeight() * 2) {
                keyPressed(-3);
                return;
            } else if (x > screenWidth - screenWidth / 4 && x < screenWidth && y > GameConfig.margin && y < screenHeight - pauseImage.getHeight() * 2) {
                keyPressed(-4);
                return;
            } else if (x > pauseImage.getWidth() && x < screenWidth - screenWidth / 2 && y > screenHeight - (GameConfig.margin + pauseImage.getHeight() * 2) &&
                    y < screenHeight - GameConfig.margin) {
                keyPressed(-1);
                return;
            } else if (x > screenWidth / 2 && x < screenWidth - pauseImage.getWidth() && y > screenHeight - (GameConfig.margin + pauseImage.getHeight() * 2) &&
                    y < screenHeight - GameConfig.margin) {
                keyPressed(-2);
                return;
            }
        } else if (state == 0) {
            // On the title screen, the OK image in the bottom-left corner sends -6 to start the
            // game.
            if (x > 0 && x < okImage.getWidth() && y > screenHeight - okImage.getHeight() && y < screenHeight) {
                keyPressed(-6);
            }
        }
        // Touches that returned early never reach this renderer call.
        renderer.a(x, y);

        repaint();
    }

    /**
     * Releases use different regions from presses: the side regions run from margin to margin, and
     * the bottom bands use the up image height and stop a quarter of the width from each edge.
     */
    protected final void pointerReleased(int x, int y) {
        if (state == playingState) {
            if (x > 0 && x < screenWidth / 4 && y > GameConfig.margin && y < screenHeight - GameConfig.margin) {
                keyReleased(-3);
                return;
            } else if (x > screenWidth - screenWidth / 4 && x < screenWidth && y > GameConfig.margin && y < screenHeight - GameConfig.margin) {
                keyReleased(-4);
                return;
            } else if (x > screenWidth / 4 && x < screenWidth - screenWidth / 2 && y > screenHeight - (GameConfig.margin + upImage.getHeight()) && y < screenHeight - GameConfig.margin) {
                keyReleased(-1);
                return;
            } else if (x > screenWidth / 2 && x < screenWidth - screenWidth / 4 && y > screenHeight - (GameConfig.margin + upImage.getHeight()) && y < screenHeight - GameConfig.margin) {
                keyReleased(-2);
                return;
            }
        }
    }

    /**
     * Reset on each press, so every fourth drag event after a press scrolls once.
     */
    private int dragCounter = 0;

    protected final void pointerDragged(int x, int y) {

        ++dragCounter;
        if ((dragCounter % 4) == 0) {
            // The direction is judged against the press position, so a drag keeps scrolling one
            // way until the next press.
            if (lastPointerY > y) {
                if (state == 0) {
                    textScroller.scrollUp();
                }
            } else {
                if (state == 0) {
                    textScroller.scrollDown();
                }
            }
            repaint();
        }
    }

    /**
     * Only the BACK command added in the constructor is handled, and it reuses the -7 path.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            keyPressed(-7);
        }
    }
}
