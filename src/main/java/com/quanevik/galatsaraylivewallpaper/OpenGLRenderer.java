/*
 * Animates and draws a layered OpenGL ES 1.x wallpaper scene: moving line sprites, pulsing
 * rotating rings, a flipping crest, an optional background image and optional FPS text. A Handler
 * loop (update) moves the entries of the shared Objects.myballs list on its own timer. The
 * renderer callbacks draw them each frame. onSurfaceCreated builds the OpenGL wrapper and, on the
 * first creation only, the font glyphs and every named vertex set, then applies the stored
 * preferences and clears the pause flag. Setup and drawing meet only through string keys in the
 * Vertexes registry, so a vertex must be added before any draw method selects it. release stops
 * the update loop and empties the registries.
 */
package com.quanevik.galatsaraylivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;

import com.quanevik.galatsaraylivewallpaper.GLWallpaperService.GLWallpaperService;
import com.quanevik.galatsaraylivewallpaper.graphics.OpenGL;
import com.quanevik.galatsaraylivewallpaper.graphics.Utils;
import com.quanevik.galatsaraylivewallpaper.graphics.Vertexes;
import com.quanevik.galatsaraylivewallpaper.texts.DynamicText3D;
import com.quanevik.galatsaraylivewallpaper.textures.Textures;
import com.quanevik.galatsaraylivewallpaper.utils.ScaleAnimator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLRenderer implements GLWallpaperService.Renderer{

	
	public static final String SHARED_PREFS_NAME = "gun_shared_prefs";
	
	/**
	 * Starts true, so neither update nor onDrawFrame moves or draws anything until
	 * onSurfaceCreated has finished loading and clears it.
	 */
	public static boolean bPause = true;
	public static boolean mRings = true;
	static boolean mChangeRings = false;
	private static boolean mDepth;
	private static boolean mBG = false;
	public static String mCrest = "gun";
	private static boolean mFPS;
	private static boolean mSrehs = false;
	public static int mLineNumbers;
	public static float SCALE = 1f;
	/**
	 * Advanced once per frame by next() in draw_rings; draw_cimer reads value() without advancing,
	 * so crest and rings pulse with the same value.
	 */
	public static ScaleAnimator iAnimator = new ScaleAnimator(0.2f,0.4f,0.002f,true);
	public static Bitmap fontBitmap;
	public static float angle = 0f;
	/**
	 * Advanced once per frame in draw_bg, where its value becomes the background quad's vertical
	 * offset.
	 */
	public static ScaleAnimator iBGAnimator = new ScaleAnimator(1.0f,ImageSizeHandler._imageSize,0.6f,true);
	/**
	 * Frame counter for the crest flip: +3 per drawn crest, reset once it passes 1800.
	 */
	private long cnt = 0L;
	private DynamicText3D  fps_text;
	private double NOW_FPS = 60.0;
	public static String GL_VERSION;
	float mSensorX = 0;
	float mSensorY = 0;
	float mSensorZ = 0;
	OpenGL opengl;
	public float xOffset = 0f;
	public float yOffset = 0f;
	private boolean mRotate = true;
	private boolean mCrestOn = true;
	public boolean bCalcRun = true;
	/**
	 * Delay in milliseconds between runs of update, so balls move at roughly 33 steps per second
	 * regardless of the frame rate.
	 */
	long UPDATE_TIME = 30;
	
	private int mBackgroundImage = 0;
	private int mcimerImage = 0;
	
	/**
	 * Each run moves every ball one velocity step along its from_to direction (0: +y, 1: -y, 2:
	 * -x, 3: +x) and removes it once it passes the bound for that direction. Example: from_to 0, y
	 * 11.9, vely 0.2 gives y 12.1 > 12, so the ball is removed.
	 */
	Runnable update = new Runnable() {
		
		@Override
		public void run() {
			
			// While paused, balls stay put, but the runnable still reposts itself below, so motion
			// resumes as soon as bPause clears.
			if(!bPause && Objects.myballs != null)
				for(int i = 0; i< Objects.myballs.size(); ++i){
					
				ObjectBall b = Objects.myballs.get(i);

				if(b != null){
					
					// An "out_from_in" ball that leaves is replaced by a new one of the same type,
					// so that kind keeps a steady count; any other type simply disappears.
					if(b.type.equals("out_from_in")){
						
						int from_to = b.from_to;
						
						if(from_to == 0){
							b.y +=b.vely;
							if(b.y > 12f){
								Objects.myballs.remove(i);
								Objects.addnewBall("out_from_in",0);
							}
						}else if(from_to == 1){
							b.y -=b.vely;
							if(b.y < -6f){
								Objects.myballs.remove(i);
								Objects.addnewBall("out_from_in",0);
							}
						}
						else if(from_to == 2){
							b.x -=b.velx;
							if(b.x < -6f){
								Objects.myballs.remove(i);
								Objects.addnewBall("out_from_in",0);
							}
						}
						else if(from_to == 3){
							b.x +=b.velx;
							if(b.x > 8f){
								Objects.myballs.remove(i);
								Objects.addnewBall("out_from_in",0);
							}
						}						
						
					}else{
						
						int from_to = b.from_to;
						
						if(from_to == 0){
							b.y +=b.vely;
							if(b.y > 12f) Objects.myballs.remove(i);
						}else if(from_to == 1){
							b.y -=b.vely;
							if(b.y < -6f) Objects.myballs.remove(i);
						}
						else if(from_to == 2){
							b.x -=b.velx;
							if(b.x < -6f) Objects.myballs.remove(i);
						}
						else if(from_to == 3){
							b.x +=b.velx;
							if(b.x > 8f) Objects.myballs.remove(i);
						}						
						
					}
					

				}
			}
			
			// Reposting at the end keeps the loop running; only release, through removeCallbacks,
			// stops it.
			mHandler.postDelayed(update, UPDATE_TIME);
		}
	};
	
	Handler mHandler = null;
	
	float[] ringcoords = {
		512f,0f,128f,128f
	};
	private SharedPreferences mPreferences;
	private Text text;
	private String mBall;
	private String mcimer;
	private String mBGImage;
	private String mInnerColor;
	private String mInner;
	private String mCrestSize;
	private Context mycontext;
	private int width;
	private int height;
	/**
	 * Guards the one-time build of fonts and vertex sets, so a recreated surface reuses them
	 * instead of rebuilding everything.
	 */
	private boolean bLoaded = false;
	/**
	 * Degrees added to angle, and to the scene matrix, each frame while rotation is on; 0.3 gives
	 * one full turn per 1200 frames.
	 */
	float iangle = 0.3f;

	// Constructor
	public OpenGLRenderer(Context context){
		super();
		
		mycontext = context;
		
		// Handler() binds to the Looper of the thread running the constructor, so update runs on
		// that thread.
		if(mHandler == null){
			mHandler = new Handler();
			mHandler.post(update);
		}
		
	}

	
	
	/**
	 * Applies stored settings. Numeric settings are stored as strings and passed through
	 * Integer.parseInt, so a non-numeric value throws NumberFormatException. It must run after
	 * init, because setNewInner and setNewBall release the "ring0" and "csik0" entries that init
	 * creates.
	 */
	void loadSavedPrefs(SharedPreferences sp){
			
		mCrestSize = sp.getString("gun_wallpaper_crestsize", "1");
		
		//Inner Rings File Name
		mInner = sp.getString("gun_wallpaper_inners","ring1");	
		setNewInner(mInner);	
		
		//Inner Rings Color
		mInnerColor = sp.getString("gun_wallpaper_inner_colors","color1");
		
		//Get cimer image
		mcimer = sp.getString("gun_wallpaper_cimerImage","0");
		// Only values 0 to 4 choose a crest texture in draw_cimer; any other value leaves whatever
		// texture was last bound.
		mcimerImage = Integer.parseInt(mcimer);	    
		
		//Get BG Image
		mBGImage = sp.getString("gun_wallpaper_title","0");
		// Only values 0 to 12 choose a background texture in draw_bg.
		mBackgroundImage = Integer.parseInt(mBGImage);	    
		
		//Ball File Name
		String ball = sp.getString("gun_wallpaper_balls","ball0");
		// setMBall only stores the name; setNewBall rebuilds the sprite itself.
		setMBall(ball);	
		setNewBall(ball);	
		
		//Enabled Rings
		mRings = sp.getBoolean("gun_wallpaper_rings_on",true);
		
		//Enabled BG
		mBG = sp.getBoolean("gun_wallpaper_bg_on",true);
		
		//Enabled Rotation
		mRotate = sp.getBoolean("gun_wallpaper_rotate_on",true);
		
		//Enabled Crest
		mCrestOn = sp.getBoolean("gun_wallpaper_crest_on",true);
		
		//Get line numbers
		Objects.MAXLINES = Integer.parseInt(sp.getString("gun_wallpaper_line_numbers","10"));
		
		// Clearing and refilling the list makes changed settings show at once instead of as old
		// balls drift out.
		Objects.removeBalls();
		Objects.addnewBalls();
		
	}
	
	/**
	 * Maps "ball0" to "ball3" to a drawable; any other name leaves the resource id at 0. It then
	 * replaces the "csik0" entry in four steps: release it, drop the vertex, drop the texture, add
	 * it again. The size is 8 by 128 for "ball0" and 16 by 128 for the rest, which replaces the 6
	 * by 90 default from init.
	 */
	void setNewBall(String ball){
		
		int mball = 0;
		
		if(ball.equals("ball0")){
			
			mball = R.drawable.csik0;
			
		}else if(ball.equals("ball1")){
			
			mball = R.drawable.csik1;
			
		}else if(ball.equals("ball2")){
			
			mball = R.drawable.csik2;
			
		}else if(ball.equals("ball3")){
			
			mball = R.drawable.csik3;
			
		}
		
		String v = "csik0";
		// selectVertex must find "csik0" here, which holds only after init has run.
		Vertexes.selectVertex(v).release();
		Vertexes.removeVertex(v);
		Textures.removeTexture(v);
		
		//Set default ball vertexes
		int iheight = 16;
		if(ball.equals("ball0")) iheight = 8;	
			
		Vertexes.addSquare3D(v,mball,iheight,128);

	}
	
	/**
	 * The crest argument is not read; the "cimer" entry is always rebuilt from the same drawable
	 * at 66 by 66.
	 */
	void setNewCrest(String crest){
		
		int mcrest = R.drawable.galatasaray9;
		String v = "cimer";
		Vertexes.selectVertex(v).release();
		Vertexes.removeVertex(v);
		Textures.removeTexture(v);
		
		//Set default cimer vertexes
		Vertexes.addSquare3D(v,mcrest,66,66);
		
	}
	
	/**
	 * Maps "ring0" to "ring3" to a drawable, an unknown name leaving id 0, then swaps the "ring0"
	 * entry the same way setNewBall swaps "csik0".
	 */
	void setNewInner(String inner){
		
		int minner = 0;
		
		if(inner.equals("ring1")){
			
			minner = R.drawable.ring1;
			
		}else if(inner.equals("ring0")){
			
			minner = R.drawable.ring0;
			
		}else if(inner.equals("ring2")){
			
			minner = R.drawable.ring2;
			
		}else if(inner.equals("ring3")){
			
			minner = R.drawable.ring3;
			
		}
		
		String v = "ring0";
		Vertexes.selectVertex(v).release();
		Vertexes.removeVertex(v);
		Textures.removeTexture(v);
		
		//Set inner ring vertexes
		Vertexes.addSquare3D(v,minner,66,66);
		
	}
	
	
	/**
	 * Cuts the font sheet into square cells one sixteenth of its width, row by row. Each cell is
	 * registered twice, as fontchar3D{n} and as fontchar2D{n}. Example: a 512 by 256 sheet gives
	 * 32-pixel cells, 8 rows of 16, numbered row*16+col from 0 to 127.
	 */
	static void createFontTextures(){
		
		//Get font characters to bitmap
		fontBitmap = Utils.loadBitmapResource(
				R.drawable.font1,Bitmap.Config.RGB_565);
		
		//Create font characters
		int wh = fontBitmap.getWidth()/16;
		int v = 0;
		for(int i=0 ; i < fontBitmap.getHeight() ; i+=wh){
			
				for(int j=0 ; j < fontBitmap.getWidth() ; j+=wh){
				
				// Each cell is copied into its own ARGB_8888 bitmap, because the sheet is loaded
				// as RGB_565.
				Bitmap b = Bitmap.createBitmap(wh, wh, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(b);
				Rect src = new Rect(j,i, j+wh, i+wh);				
				Rect dst = new Rect(0,0,wh,wh);				
				canvas.drawBitmap(fontBitmap, src, dst, new Paint());
				Vertexes.addSquare3D("fontchar3D"+(v),b,wh,wh);
				b.recycle();
				v++;				
			}
		}
		
		//Create font characters
		v = 0;
		for(int i=0 ; i < fontBitmap.getHeight() ; i+=wh){

			for(int j=0 ; j < fontBitmap.getWidth() ; j+=wh){
			
			Bitmap b = Bitmap.createBitmap(wh, wh, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(b);
			Rect src = new Rect(j,i, j+wh, i+wh);				
			Rect dst = new Rect(0,0,wh,wh);				
			canvas.drawBitmap(fontBitmap, src, dst, new Paint());				
			Vertexes.addSquare2D("fontchar2D"+(v),b,wh,wh,false);
			b.recycle();
			v++;
		}
	}
}
	
	

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
		if(gl != null){			

				opengl = new OpenGL(gl,mycontext);
				opengl.init();
				// Balls and rings are added on every surface creation, not only the first.
				Objects.addnewBalls();
				Objects.addnewRings();
				angle = 0.0f;
				
				if(!bLoaded){
					
					//Get font characters to bitmap
					fontBitmap = Utils.loadBitmapResource(
							R.drawable.font1,Bitmap.Config.RGB_565);
					
					//Get scale
					SCALE = Utils.getScale(mycontext);
					
					//Get screen width and height
					width = Utils.getWidth(mycontext);
					height = Utils.getHeight(mycontext);
					
					// Both registries are emptied first, so the names built below start from a
					// blank set.
					Textures.removeTextures();
					Vertexes.removeVertexes();
					createFontTextures();
					init();
					bLoaded = true;
				}
				//Get Shared Preferences
				mPreferences = mycontext.getSharedPreferences(
					SHARED_PREFS_NAME,Context.MODE_PRIVATE);
				// Preferences are applied after init, because they replace vertex entries that
				// init creates.
				loadSavedPrefs(mPreferences);
				
				// Unpausing comes last, so update and drawing never see a half-built scene.
				bPause = false;
				
			}				
		}


	/**
	 * The width and height parameters hide the fields of the same name. The fields keep the screen
	 * size read in onSurfaceCreated, which init used to size the background quads.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		
		if(gl != null){

			opengl.createViewPort(width,height);	
			// Perspective with a 45-degree field of view and near/far planes at 0.1 and 100; e.g.
			// 1080 by 1920 gives an aspect of 0.5625.
			opengl.setPerspective(45f,((float)width/(float)height),0.1f,100.0f);	
			opengl.rotate(270f, 0f, 0f, 1f).translate(0f,0f,7f);
			// angle restarts at 0 together with the freshly set transform, so later -angle
			// counter-rotations match the matrix.
			angle = 0f;
		}
	}
		

	/**
	 * Both buffers are cleared even when paused, so a paused wallpaper shows an empty frame.
	 */
	public void onDrawFrame(GL10 gl) {	
		        
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        
        if(!bPause) draw_all();        
    }
	/**
	 * Order matters: the background is drawn before this frame's rotation step, then lines and
	 * rings with blending, then crest, FPS text and sreh. Any exception is swallowed, so a failure
	 * just ends that frame's drawing early.
	 */
	private void draw_all(){
			
            
        try{	
		            draw_bg();	            
		            if(!bPause && mRotate){
		            	//Rotation angle
			        	angle+=iangle;
			    		if(angle >= 360.0f) angle -= 360.0f;
			    		opengl.rotate(iangle, 0f, 0f, 1f);			            
		            }		            
		            opengl.setAlphaBlendEnabled();
		            draw_lines();
		            draw_rings();
		            opengl.setAlphaBlendDisabled();
		            opengl.setClearTransparentBGEnabled();
		            if(mCrestOn) draw_cimer();
		            draw_fps();
		            if(mSrehs) draw_sreh();
		            opengl.setClearTransparentBGDisabled();		     
        }catch (Exception e) { }
	}
	
	/**
	 * Registers every named vertex set used by the draw methods. It needs width and height already
	 * set, since each background quad is width by width*2 pixels.
	 */
	void init(){

		//Set default cimer vertexes
        Vertexes.addSquare3D("cimer",R.drawable.galatasaray14,66,66);
        Vertexes.addSquare3D("cimer1",R.drawable.galatasaray15,66,66);
        Vertexes.addSquare3D("cimer2",R.drawable.galatasaray16,66,66);
        Vertexes.addSquare3D("cimer3",R.drawable.galatasaray17,66,66);
        Vertexes.addSquare3D("cimer4",R.drawable.galatasaray18,66,66);
        
        //Set BG vertexes
        Vertexes.addSquare2D("ground",R.drawable.galatasaray1,width,width*2,false);
        Vertexes.addSquare2D("ground1",R.drawable.galatasaray2,width,width*2,false);
        Vertexes.addSquare2D("ground2",R.drawable.galatasaray3,width,width*2,false);
        Vertexes.addSquare2D("ground3",R.drawable.galatasaray4,width,width*2,false);
        Vertexes.addSquare2D("ground4",R.drawable.galatasaray5,width,width*2,false);
        Vertexes.addSquare2D("ground5",R.drawable.galatasaray6,width,width*2,false);
        Vertexes.addSquare2D("ground6",R.drawable.galatasaray7,width,width*2,false);
        Vertexes.addSquare2D("ground7",R.drawable.galatasaray8,width,width*2,false);
        Vertexes.addSquare2D("ground8",R.drawable.galatasaray9,width,width*2,false);
        Vertexes.addSquare2D("ground9",R.drawable.galatasaray10,width,width*2,false);
        Vertexes.addSquare2D("ground10",R.drawable.galatasaray11,width,width*2,false);
        Vertexes.addSquare2D("ground11",R.drawable.galatasaray12,width,width*2,false);
        Vertexes.addSquare2D("ground12",R.drawable.galatasaray13,width,width*2,false);
        
        //Set default rings vertexes
        Vertexes.addSquare3D("ring0",R.drawable.ring0,66,66);
        
        //Set default ball vertexes
        Vertexes.addSquare3D("csik0",R.drawable.csik0,6,90);
        
        //Set default SREH vertexes
        Vertexes.addSquare3D("sreh",R.drawable.sreh,height,height);
        
        fps_text = new DynamicText3D(
				mycontext,
				opengl,
				"text"+Utils.getRandomInt(1000000),
				-0.7f,
				0.35f,
				-22,
				"ffffff",
				0L,
				false
				).setScale(1.0f);
		fps_text.setText("fps").setDrawScale(0.2f);
		
	}
	
	/**
	 * The crest texture is picked by mcimerImage, but the geometry always comes from the "cimer"
	 * entry. A faint copy is drawn at z -10.4 with alpha 0.3, then the full crest at z -10.5,
	 * scaled by 1 + anim + plus.
	 */
	private void draw_cimer(){		
		
		int from_to_fade = 1440;
		cnt+=3;
		
		if(mcimerImage == 0){	
			
			Vertexes.selectVertex("cimer").activateTexture();
		
		}else if(mcimerImage == 1){
			
			Vertexes.selectVertex("cimer1").activateTexture();
		
		}else if(mcimerImage == 2){
			
			Vertexes.selectVertex("cimer2").activateTexture();
		
		}else if(mcimerImage == 3){
		
			Vertexes.selectVertex("cimer3").activateTexture();
	
		}else if(mcimerImage == 4){
			
			Vertexes.selectVertex("cimer4").activateTexture();
		
		}
		
        
        float anim = iAnimator.value();                
        
        // Crest size setting times 0.2: "2" gives 0.4.
        float plus = Integer.parseInt(mCrestSize)*0.2f;
        
        if(!mSrehs) opengl.color4f(1.0f, 1.0f, 1.0f, 0.3f);
        else opengl.colorFromHEX("ffffff33");
        
        //BACKGROUND CIMER
        opengl.saveMatrix();
        opengl.translate(0f, 0f, -10.4f);
        // Rotating by -angle undoes the scene's added-up spin, so the crest keeps a fixed
        // orientation.
        if(!bPause && mRotate)opengl.rotate(-angle, 0.0f, 0.0f, 1.0f);
        Vertexes.selectVertex("cimer").draw(false);
        opengl.loadMatrix();
        
        if(!mSrehs) opengl.color4f(1.0f, 1.0f, 1.0f, 1.0f);
        else opengl.colorFromHEX("ffffffee");
        
        opengl.saveMatrix();
        opengl.translate(0f, 0f, -10.5f);                
        opengl.scale(1.0f+anim+plus, 1.0f+anim+plus, 1.0f+anim+plus);
        if(!bPause && mRotate)opengl.rotate(-angle, 0.0f, 0.0f, 1.0f);     

        // Once cnt passes 1440 the crest flips about the x axis: 1440 to 1800 is 360 degrees over
        // 120 frames at +3 each. Example: cnt 1500 gives -60 degrees.
        if(cnt > from_to_fade)opengl.rotate(-(cnt-from_to_fade), 1f, 0f, 0f);
        Vertexes.selectVertex("cimer").draw(false);
        opengl.loadMatrix();
        
        
        // Wrapping here starts the next 480-frame cycle: 1440 still frames, then 120 flipping
        // frames.
        if(cnt > 1800) cnt = 0L;
   
	}
	
	/**
	 * Binds the chosen ground texture, then draws the "ground" quad in an orthographic pass,
	 * offset vertically by the background animator and turned 270 degrees.
	 */
	private void draw_bg(){		
		
		if(mBG){	
			
			if(mBackgroundImage == 0){	
				
				Vertexes.selectVertex("ground").activateTexture();
			
			}else if(mBackgroundImage == 1){
				
				Vertexes.selectVertex("ground1").activateTexture();
			
			}else if(mBackgroundImage == 2){
				
				Vertexes.selectVertex("ground2").activateTexture();
			
			}else if(mBackgroundImage == 3){
			
				Vertexes.selectVertex("ground3").activateTexture();
		
			}else if(mBackgroundImage == 4){
				
				Vertexes.selectVertex("ground4").activateTexture();
			
			}
			else if(mBackgroundImage == 5){
				
				Vertexes.selectVertex("ground5").activateTexture();
			
			}
			else if(mBackgroundImage == 6){
				
				Vertexes.selectVertex("ground6").activateTexture();
			
			}
			else if(mBackgroundImage == 7){
				
				Vertexes.selectVertex("ground7").activateTexture();
			
			}
			else if(mBackgroundImage == 8){
				
				Vertexes.selectVertex("ground8").activateTexture();
			
			}
			else if(mBackgroundImage == 9){
				
				Vertexes.selectVertex("ground9").activateTexture();
			
			}else if(mBackgroundImage == 10){
				
				Vertexes.selectVertex("ground10").activateTexture();
			
			}
			else if(mBackgroundImage == 11){
				
				Vertexes.selectVertex("ground11").activateTexture();
			
			}
			else if(mBackgroundImage == 12){
				
				Vertexes.selectVertex("ground12").activateTexture();
			
			}
			
			//BACKGROUND
	        opengl.setOrthoStart();           
	        
	        opengl.color4f(1.0f, 1.0f, 1.0f, 1.0f);
	        opengl.saveMatrix();
	        if(!bPause && mRotate) opengl.rotate(-angle, 0.0f, 0.0f, 1.0f);
	        // next() advances the background animator once per drawn frame, and only while the
	        // background is enabled.
	        Vertexes.selectVertex("ground").translate(0f, iBGAnimator.next().value()).rotate(270, 0f, 0f, 1f).draw(true);	       
	        opengl.loadMatrix(); 
	        
	        opengl.setOrthoEnd();
			
		}
		
	}
	
	/**
	 * Draws the "sreh" quad at z -11.2 with alpha 0.2, counter-rotated like the crest.
	 */
	private void draw_sreh(){
		
		Vertexes.selectVertex("sreh").activateTexture();
        
        opengl.saveMatrix(); 
        
        opengl.color4f(1.0f, 1.0f, 1.0f, 0.2f);
        opengl.translate(0f, 0f, -11.2f);
        if(!bPause && mRotate)opengl.rotate(-angle, 0.0f, 0.0f, 1.0f);        
        Vertexes.selectVertex("sreh").draw(true);
        opengl.loadMatrix(); 
		
	}
	
	/**
	 * Binds the "csik0" texture once, on the first ball, then draws each ball at (x-4, y-2, -14),
	 * scaled by its z only when mDepth is set. If reading a ball throws, the remaining lines are
	 * skipped for this frame.
	 */
	private void draw_lines(){
		
		// LINES
		if(Objects.myballs == null) return;
		else{
			for(int i=0;i<Objects.myballs.size();++i){
				
				ObjectBall b;
				try{
					b = Objects.myballs.get(i);
					
					if(i == 0) Vertexes.selectVertex("csik0").activateTexture();
					
				}catch(Exception e){return;}
				
				if(b.type.equals("out_from_in")){
					int from_to = b.from_to;
					opengl.saveMatrix();
					opengl.translate(b.x-4f ,b.y-2f,-14f);
					float zoom = 0f;
					if(mDepth) zoom = b.z;
					opengl.scale(1.0f+zoom,1.0f+zoom,1.0f);
					// A per-direction turn (0: none, 1: 180, 2: 90, 3: 270) is followed by a fixed
					// 270, so from_to 2 ends at 360, which equals no turn.
					if(from_to == 1) opengl.rotate(180f, 0f, 0f, 1f);
					else if(from_to == 2) opengl.rotate(90f, 0f, 0f, 1f);
					else if(from_to == 3) opengl.rotate(270f, 0f, 0f, 1f);	
					opengl.rotate(270f, 0f, 0f, 1f);					
					createColor(b.color,OpenGL.gl,1.0f);
										
					Vertexes.selectVertex("csik0").draw(true);
					opengl.loadMatrix();
					
				}else{
					
					int from_to = b.from_to;
					opengl.saveMatrix();
					opengl.translate(b.x-4f ,b.y-2f,-14f);
					float zoom = 0f;
					if(mDepth) zoom = b.z;
					opengl.scale(1.0f+zoom,1.0f+zoom,1.0f);
					if(from_to == 1) opengl.rotate(180f, 0f, 0f, 1f);
					else if(from_to == 2) opengl.rotate(90f, 0f, 0f, 1f);
					else if(from_to == 3) opengl.rotate(270f, 0f, 0f, 1f);	
					opengl.rotate(270f, 0f, 0f, 1f);					
					createColor(b.color,OpenGL.gl,1.0f);
					
					Vertexes.selectVertex("csik0").draw(true);
					opengl.loadMatrix();
					
				}					
				
			}
		}
		
	}
	
	/**
	 * Advances the shared pulse, then for each ring steps its spin angle and bounces znow between
	 * z1 and z2 by step_z. Each ring is drawn at z -11, scaled by znow + 0.5 + anim + plus.
	 */
	private void draw_rings(){
		
		float anim = iAnimator.next().value();
        
        // RINGS     
        if(mRings){
        	
        	opengl.color4f(1.0f, 1.0f, 1.0f, 1.0f);
        	
        	Vertexes.selectVertex("ring0").activateTexture();
        	
			float plus = Integer.parseInt(mCrestSize)*0.2f;
			
			// Returning here skips the rings for this frame after their texture is already bound.
			if(Objects.myrings == null) return;
			else{
	            for(int i=0;i<Objects.myrings.size();++i){
	            	ObjectRing c = Objects.myrings.get(i);
	            	
	            	c.angle+=c.steps_angle;
	            	// The wrap goes to 1, not 0, so after wrapping a ring sits 1 degree further
	            	// round than a plain modulo would place it.
	            	if(c.angle>360f)c.angle = 1f;
	            	// Every ring takes its color from the first ring in the list.
	            	int color = Objects.myrings.get(0).color;
	            
	            	//Z depth  
	            	if(c.znow < c.z1) c.bZfrom = true;
	            	// Example: with z2 0.6, znow 0.61 flips the direction, so the next frame gives
	            	// 0.61 - step_z.
	            	if(c.znow > c.z2) c.bZfrom = false;
	            	if(c.bZfrom) c.znow+=c.step_z;
	            	else c.znow-=c.step_z;
	            	
					opengl.saveMatrix();
					opengl.translate(0f,0f,-11f);		
					opengl.scale(c.znow+0.5f+anim+plus,c.znow+0.5f+anim+plus,1.0f);
					opengl.rotate(c.angle, 0f, 0f, 1f);
					
					// Each ring color helper sets one color for color values 0 to 3 and none for
					// any other value; an unmatched mInnerColor also sets none. In those cases the
					// ring keeps the current color, which is white from above or the previous
					// ring's color.
					if(mInnerColor.equals("color1"))createWhiteColorRing(color,OpenGL.gl,0.5f);
					else if(mInnerColor.equals("color2"))createRedColorRing(color,OpenGL.gl,0.5f);
					else if(mInnerColor.equals("color3"))createGreenColorRing(color,OpenGL.gl,0.5f);					
					else if(mInnerColor.equals("color4"))createBlueColorRing(color,OpenGL.gl,0.5f);
					
					Vertexes.selectVertex("ring0").draw(true);            
					opengl.loadMatrix();
					
	            }
			}
        }
	}
	
	/**
	 * Counts the frame, passes the milliseconds since FPSCounter.lastFpsTime to showFPS and shows
	 * the result cut to four characters. The added space keeps substring(0, 4) in range: 9.5
	 * becomes "9.5 ", and 59.87 becomes "59.8".
	 */
	private void draw_fps(){
		
		if(mFPS){		
			
			Vertexes.selectVertex("cimer").activateTexture();
			
			FPSCounter.frameCounter++;
			int delay = (int) (System.currentTimeMillis() - FPSCounter.lastFpsTime);
			NOW_FPS = FPSCounter.showFPS(delay);		
			fps_text.setText("FPS "+(NOW_FPS+" ").substring(0, 4)).draw();
		}
	}
	
	//Create ball colors	
	void createColor(int color,GL10 gl,float a){
		
		//RED
		if(color == 0){
			// Values 0 and 1 share one color and 2 and 3 share another; any other value sets no
			// color, so the previous one stays.
			opengl.color4f(0.929411798f, 0.109803922f, 0.141176477f,a);
		}
		//RED
		if(color == 1){
			opengl.color4f(0.929411798f, 0.109803922f, 0.141176477f,a);
		}		
		//ORANGE
		if(color == 2){
			opengl.color4f(0.7411765f,0.19215687f,0.00784313772f,a);
		}		
		//ORANGE
		if(color == 3){
			opengl.color4f(0.7411765f,0.19215687f,0.00784313772f,a);
		}
		
	}	
	
	//Create RINGS WHITE COLOR
	void createWhiteColorRing(int color,GL10 gl,float a){
		
		//WHITE
		if(color == 0){
			// Every value from 0 to 3 gives opaque-channel white with the given alpha; other
			// values set nothing.
			opengl.color4f(1f,1f,1f,a);
		}
		//WHITE
		if(color == 2){
			opengl.color4f(1f,1f,1f,a);
		}		
		//WHITE
		if(color == 1){
			opengl.color4f(1f,1f,1f,a);
		}		
		//WHITE
		if(color == 3){
			opengl.color4f(1f,1f,1f,a);
		}
		
	}
	
	//Create RINGS RED COLOR
	void createRedColorRing(int color,GL10 gl,float a){
		
		//RED
		if(color == 0){
			// Values 0 to 3 all give the same red; other values set nothing.
			opengl.color4f(1f,0f,0.047058824f,a);
		}
		//RED
		if(color == 2){
			opengl.color4f(1f,0f,0.047058824f,a);
		}		
		//RED
		if(color == 1){
			opengl.color4f(1f,0f,0.047058824f,a);
		}		
		//RED
		if(color == 3){
			opengl.color4f(1f,0f,0.047058824f,a);
		}
		
	}
	
	//Create RINGS GREEN COLOR
	void createGreenColorRing(int color,GL10 gl,float a){
		
		//GREEN
		if(color == 0){
			// Values 0 to 3 all give pure green; other values set nothing.
			opengl.color4f(0f,1f,0f,a);
		}
		//GREEN
		if(color == 2){
			opengl.color4f(0f,1f,0f,a);
		}		
		//GREEN
		if(color == 1){
			opengl.color4f(0f,1f,0f,a);
		}		
		//GREEN
		if(color == 3){
			opengl.color4f(0f,1f,0f,a);
		}
		
	}
	
	//Create RINGS BLUE COLOR
	void createBlueColorRing(int color,GL10 gl,float a){
		
		//BLUE
		if(color == 0){
			// Values 0 to 3 all give pure blue; other values set nothing.
			opengl.color4f(0f,0f,1f,a);
		}
		//BLUE
		if(color == 2){
			opengl.color4f(0f,0f,1f,a);
		}		
		//BLUE
		if(color == 1){
			opengl.color4f(0f,0f,1f,a);
		}		
		//BLUE
		if(color == 3){
			opengl.color4f(0f,0f,1f,a);
		}
		
	}
	
	//Create GL color
	void createGLColorFromHEXA(GL10 gl,String sColor,float a){
		// Reads the first six characters as RRGGBB hex. Example: "ff8000" gives 255, 128, 0, which
		// become 1.0, about 0.502 and 0. A shorter string throws, and characters after the sixth
		// are ignored.
		int r = Integer.parseInt(sColor.substring(0, 2), 16);
		int g = Integer.parseInt(sColor.substring(2, 4), 16);
		int b = Integer.parseInt(sColor.substring(4, 6), 16);
		
		opengl.color4f(r/255.0f, g/255.0f, b/255.0f, a);
	}
	
	//Release resources
	public void release(){
		bCalcRun = false;
		
		//Release handler
		mHandler.removeCallbacks(update);
		update = null;
		
		//Release textures and vertexes
		Textures.removeTextures();
		// Emptying the registries drops all textures and vertex sets, so the next surface creation
		// has to rebuild them.
		Vertexes.removeVertexes();
	}

	public void setText(Text text) {
		this.text = text;
	}

	public Text getText() {
		return text;
	}

	public void setMBall(String mBall) {
		this.mBall = mBall;
		
	}

	public String getMBall() {
		return mBall;
	}
}
