/*
 * Holds every bitmap the game draws and decides which ones stay in memory. The constructor loads a
 * shared set used throughout play (menus, the hero's poses, common shots and effects), then
 * loadLevelImages swaps in the images for one stage. Release and load both read the chapter and
 * level from game.midlet.userInfoRMS. Release nulls the images of the stage before that position,
 * and load then creates the images the current stage uses. The position must therefore already
 * name the new stage when loadLevelImages is called. Callers read images through the getters,
 * which return null for a stage image that is not currently loaded.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class LevelImages
{
	/**
	 * Read directly, with no getters; created once in the constructor and never released.
	 */
	public Image menu;
	public Image gioiThieu;
	public Image text;
	
	//Map
    private Image map1_1,mist,map1_2, map1_3,mapCanopy,map2_1,map3_1,map4_1,map4_2,map5_1,map5_2,map4_1a,pipe;
    
    //Menu
    private Image menuBack;
    
    /**
     * Hero poses. All are created once in the constructor and kept for the object's life, except
     * kageThang, kageThangChem, kageThangPhitieu and kageThangXich, which only stages 3-1, 4-1,
     * 5-1 and 5-2 load.
     */
    private Image hideNinja,hideNinjaAlt,hideNinjaAltTwo,hideNinja42,kageRun,kageFlyRun,kageChem,kagePhitieu,kageVangXich,kengoiChem,kengoiPhitieu,kengoiXich,kageThang,kageDu,
    kageDuChem,kageDuPhitieu,kageDuXich,kageDuBat,kageDungTho,kageNhayChem,kageNhayPhitieu,kageNhayXich,kageXuaThien,kageChet, kageThangChem, kageThangPhitieu, kageThangXich;
    
    /**
     * Both are created in the constructor and never released.
     */
    private Image khoBau, vetKiem;
    
    /**
     * xich, boom, no, minNo, tenLua, phitieu, dan1 and danNho come from the constructor. bumerang,
     * danLuaTron, tayRobot, danNho1 and danLoCot exist only while a stage that loads them is
     * current.
     */
    private Image xich, boom, no, minNo,tenLua, phitieu, dan1, bumerang, danLuaTron, tayRobot, danNho, danNho1, danLoCot;
    //Boss
    private Image boss1_1, boss1_4;
    
    //Quái
    //Vũ trụ 1
    private Image khi, robotNho, robotTenLua,quai1,quai2,quai3,ironman;
    
    //Vũ trụ 2
    private Image quai4, nuoc, quai5, quai6, cucXoayTren, cucXoayNen, canhQuatCucXoay, dauGiun, thanGiun, sung, nongSung;
    
    //Vũ trụ 3
    private Image robotCuTTay, robotBanLua, robotBanLua2, cuaMay, cuaMay2, quaiNhen, quai7, quai8, quai9, quai10,laSez, min,cucXoayVong,quai11,quai12;
    
    //Xe tăng
    private Image xeTang, banhXe, banhXeNua,  xichXeTang , danTang, danTangNo, diemYeuTang, sungTang, sungSang;
    
    //Chủ đề Xương
    private Image xuongDiChuyen, xuongChem, xuong1, xuong2, xuong3, xuong4, xuong5, xuong6, xuong7;
    
    //Boss tầng 4
    private Image boss4_1, boss4_2,boss4_3;
    
    //Boss cuối tầng 5
    private Image bossDungTho, hideBossFinal, bienHinh, bossCuoiDungTho, bossCuoiChem, bossCuoiNhay, bossCuoiChay, bossCuoiNem,vetChemBoss, tuongRan;
    
    /**
     * Read for game.midlet.userInfoRMS, whose chapter and level select the stage images; both
     * switches dereference it.
     */
    private GameView game;
	
    /**
     * Any resource that Image.createImage cannot read raises IOException here, and no LevelImages
     * is produced.
     */
    public LevelImages(GameView game) throws IOException
	{
    	this.game = game;
		// Must come after game is assigned, since it reads the saved position through it; the
		// stage images for that position are created before the shared ones below.
		loadLevelImages();
		
		// No case in releaseLevelImages names any of the images created from here on, so they stay
		// for the whole life of this object.
		menuBack = Image.createImage("/img/menu_back.png");
		hideNinja = Image.createImage("/img/hideNinja.png");
    	hideNinjaAlt = Image.createImage("/img/hideNinja_.png");
    	hideNinjaAltTwo = Image.createImage("/img/hideNinja__.png");
    	hideNinja42 = Image.createImage("/img/hideNinja42.png");
    	kageRun = Image.createImage("/img/kagechay.png");
    	kageChem = Image.createImage("/img/kagechem.png");
    	kagePhitieu = Image.createImage("/img/kagephitieu.png");
    	kageVangXich = Image.createImage("/img/kagevangxich.png");
    	kengoiChem = Image.createImage("/img/kagengoichem.png");
    	kengoiPhitieu = Image.createImage("/img/kagengoiphitieu.png");
    	kengoiXich = Image.createImage("/img/kagengoixich.png");
    	kageFlyRun = Image.createImage("/img/kagenhay.png");
    	kageDu = Image.createImage("/img/kagedu.png");
    	kageDuChem = Image.createImage("/img/kageduchem.png");
    	kageDuPhitieu = Image.createImage("/img/kageduphitieu.png");
    	kageDuXich = Image.createImage("/img/kageduxich.png");
    	kageDuBat = Image.createImage("/img/kagedubat.png");
    	kageDungTho = Image.createImage("/img/kagedungtho.png");
    	kageNhayChem = Image.createImage("/img/kagenhaychem.png");
    	kageNhayPhitieu = Image.createImage("/img/kagenhayphitieu.png");
    	kageNhayXich = Image.createImage("/img/kagenhayxich.png");
    	kageXuaThien = Image.createImage("/img/kagexuathien.png");
    	kageChet = Image.createImage("/img/kagechet.png");
    	
    	
    	khoBau = Image.createImage("/img/khobau.png");
    	vetKiem= Image.createImage("/img/vetkiem.png");
    	
    	xich = Image.createImage("/img/xich.png");
    	boom= Image.createImage("/img/boom.png");
    	minNo = Image.createImage("/img/minno.png");
    	phitieu= Image.createImage("/img/phitieu.png");
    	no= Image.createImage("/img/no.png");
    	tenLua = Image.createImage("/img/tenlua.png");
    	dan1=Image.createImage("/img/dan1.png");
    	// loaded again without keeping the result
    	Image.createImage("/img/tenlua.png");
    	danNho = Image.createImage("/img/dannho.png");
    	// danTang and danTangNo are declared with the tank-stage images but are created here once.
    	// Unlike xeTang, banhXe, banhXeNua and xichXeTang, which only 2-3 creates, they are
    	// available on every stage.
    	danTang = Image.createImage("/img/dantang.png");
    	danTangNo = Image.createImage("/img/dantangno.png");
    	// menu, gioiThieu and text are the public fields callers read without a getter.
    	menu = Image.createImage("/img/menu.png");
    	gioiThieu = Image.createImage("/img/gioithieu.png");
    	text = Image.createImage("/img/text.png");
	}
    
    /**
     * Releases first, then loads, both keyed on the current chapter and level. For example, after
     * moving from 1-1 to 1-2, this nulls map1_1, mist, quai1, boss1_1, khi and robotNho, then
     * creates map1_2, a new mist, quai3, robotTenLua and quai2. A position with no case, such as
     * chapter 2 level 4, releases and loads nothing, so the previous stage's images stay. An image
     * used by two stages in a row is created anew, not kept.
     */
    public void loadLevelImages() throws IOException
    {
    	// Must run before the switch below. If it ran after, it would null images this call had
    	// just created whenever two adjacent stages share them, such as quai2 in 1-2 and 1-3.
    	releaseLevelImages();
    	switch(game.midlet.userInfoRMS.chapter)
    	{
    		case 1:
    			switch(game.midlet.userInfoRMS.level)
    			{
    				case 1:
    					map1_1 = Image.createImage("/img/map1_1.png");
    					mist = Image.createImage("/img/mua.png");
    					quai1 = Image.createImage("/img/quai1.png"); 
            			boss1_1= Image.createImage("/img/boss1_1.png");
            			khi = Image.createImage("/img/khi.png");
            			robotNho = Image.createImage("/img/robotnho.png");
    					break;
    				case 2:
    					map1_2 = Image.createImage("/img/map1_2.png");
    					mist = Image.createImage("/img/mua.png");
    					quai3 = Image.createImage("/img/quai3.png");
    					robotTenLua = Image.createImage("/img/robottenlua.png");
    					quai2 = Image.createImage("/img/quai2.png");
    					break;
    				case 3:
    					map1_3 = Image.createImage("/img/map1_3.png");
    					mapCanopy = Image.createImage("/img/mapcanhquat.png");
    					quai2 = Image.createImage("/img/quai2.png");
    					ironman = Image.createImage("/img/ironman.png");	
    					break;
    				// 1-4 uses map1_3 like 1-3, but the 1-4 release has just nulled it, so it is
    				// created again.
    				case 4:
    					map1_3 = Image.createImage("/img/map1_3.png");
    					boss1_4 = Image.createImage("/img/boss1_4.png");
    					break;
    			}
    			break;
    		case 2:
    			switch(game.midlet.userInfoRMS.level)
    			{
    				case 1:
    					map2_1 = Image.createImage("/img/map2_1.png");
            			quai4 = Image.createImage("/img/quai4.png");
            			nuoc = Image.createImage("/img/nuoc.png");
            			dauGiun = Image.createImage("/img/daugiun.png");
            			thanGiun = Image.createImage("/img/thangiun.png");
            			quai6 = Image.createImage("/img/quai6.png");
            			robotNho = Image.createImage("/img/robotnho.png");
            			quai5 = Image.createImage("/img/quai5.png");
            			bumerang = Image.createImage("/img/bumerang.png");
    					break;
    				case 2:
    					map2_1 = Image.createImage("/img/map2_1.png");
    					boss1_1= Image.createImage("/img/boss1_1.png");
    					quai7 = Image.createImage("/img/quai7.png");
            			quai8 = Image.createImage("/img/quai8.png");
            			
    					break;
    				case 3:
    					map2_1 = Image.createImage("/img/map2_1.png");
    					xeTang = Image.createImage("/img/xetang.png");
    					banhXe = Image.createImage("/img/banhxe.png");
    					banhXeNua = Image.createImage("/img/banhxenua.png");
    					sungTang = Image.createImage("/img/sungtang.png");
    					sungSang = Image.createImage("/img/sungsang.png");
    					xichXeTang = Image.createImage("/img/xichxetang.png");	
    					diemYeuTang = Image.createImage("/img/diemyeutang.png");	
    					xuongDiChuyen = Image.createImage("/img/xuongdichuyen.png");
    					quai11 = Image.createImage("/img/quai11.png");
    					quai12 = Image.createImage("/img/quai12.png");
    					break;
    			}
    			break;
    		case 3:
    			switch(game.midlet.userInfoRMS.level)
    			{
    				// Chapter 3 has a single stage. Most of its set repeats images of earlier
    				// stages that earlier releases have nulled, so each one is created again as a
    				// new Image.
    				case 1:
    					map2_1 = Image.createImage("/img/map2_1.png");
    					map3_1 = Image.createImage("/img/map3_1.png");
    					
    					xuongDiChuyen = Image.createImage("/img/xuongdichuyen.png");
    					xuongChem = Image.createImage("/img/xuongchem.png");
    					xuong1 = Image.createImage("/img/xuong1.png");
    					xuong2 = Image.createImage("/img/xuong2.png");
    					xuong3 = Image.createImage("/img/xuong3.png");
    					xuong4 = Image.createImage("/img/xuong4.png");
    					xuong5 = Image.createImage("/img/xuong5.png");
    					xuong6 = Image.createImage("/img/xuong6.png");
    					xuong7 = Image.createImage("/img/xuong7.png");
    					sungTang = Image.createImage("/img/sungtang.png");
    					sungSang = Image.createImage("/img/sungsang.png");
    					diemYeuTang = Image.createImage("/img/diemyeutang.png");
    					nongSung = Image.createImage("/img/nongsung.png");
    					
    					khi = Image.createImage("/img/khi.png");
    					robotNho = Image.createImage("/img/robotnho.png");
    					ironman = Image.createImage("/img/ironman.png");
    					quai5 = Image.createImage("/img/quai5.png");
    					quai7 = Image.createImage("/img/quai7.png");
    					quai8 = Image.createImage("/img/quai8.png");
    					bumerang = Image.createImage("/img/bumerang.png");
    					kageThang = Image.createImage("/img/kagethang.png");
    					kageThangChem = Image.createImage("/img/kagethangchem.png");
    			    	kageThangPhitieu = Image.createImage("/img/kagethangphitieu.png");
    			    	kageThangXich = Image.createImage("/img/kagethangxich.png");
    			    	
    					break;
    			}
    			break;
    		// In chapter 4, each stage's set is exactly the list the next stage's release clears;
    		// the 5-1 release clears the 4-3 set.
    		case 4:
    			switch(game.midlet.userInfoRMS.level)
    			{
    				case 1:
    					map4_1 = Image.createImage("/img/map4_1.png");
    					map4_1a = Image.createImage("/img/map4_1a.png");
    					quai9 = Image.createImage("/img/quai9.png");
    					sung = Image.createImage("/img/sung.png");
    					danLoCot = Image.createImage("/img/danlocot.png");
    					nongSung = Image.createImage("/img/nongsung.png");
    					quai8 = Image.createImage("/img/quai8.png");
    					kageThang = Image.createImage("/img/kagethang.png");
    					kageThangChem = Image.createImage("/img/kagethangchem.png");
    			    	kageThangPhitieu = Image.createImage("/img/kagethangphitieu.png");
    			    	kageThangXich = Image.createImage("/img/kagethangxich.png");
    					break;
    				case 2:
    					map4_2 = Image.createImage("/img/map4_2.png");
    					pipe = Image.createImage("/img/cuc.png");
    					quai10 = Image.createImage("/img/quai10.png");
    					cucXoayTren = Image.createImage("/img/cucxoaytren.png");
    					cucXoayNen = Image.createImage("/img/cucxoaynen.png");
    					canhQuatCucXoay = Image.createImage("/img/canhquatcucxoay.png");
    					cuaMay = Image.createImage("/img/cuamay.png");
    					break;
    				case 3:
    					map4_2 = Image.createImage("/img/map4_2.png");
    					boss4_1= Image.createImage("/img/boss4_1.png");
    					boss4_2= Image.createImage("/img/boss4_2.png");
    					boss4_3= Image.createImage("/img/boss4_3.png");
    					danNho1 = Image.createImage("/img/dannho1.png");
    					break;
    			}
    			break;
    		// The 5-1 set is cleared by the 5-2 release. The 5-2 set is cleared by the 1-1 and 5-3
    		// releases, whose lists are identical.
    		case 5:
    			switch(game.midlet.userInfoRMS.level)
    			{
    				case 1:
    					map3_1 = Image.createImage("/img/map3_1.png");
    					map4_2 = Image.createImage("/img/map4_2.png");
    					map5_1 = Image.createImage("/img/map5_1.png");
    					robotCuTTay = Image.createImage("/img/robotcuttay.png");
    					robotBanLua = Image.createImage("/img/robotbanlua.png");
    					robotBanLua2 = Image.createImage("/img/robotbanlua2.png");
    					cuaMay2 = Image.createImage("/img/cuamay2.png");
    					quaiNhen = Image.createImage("/img/quainhen.png");
    					laSez = Image.createImage("/img/lasez.png");
    					min = Image.createImage("/img/min.png");
    					danLuaTron = Image.createImage("/img/danluatron.png");
    					tayRobot = Image.createImage("/img/tayrobot.png");
    					kageThang = Image.createImage("/img/kagethang.png");
    					kageThangChem = Image.createImage("/img/kagethangchem.png");
    			    	kageThangPhitieu = Image.createImage("/img/kagethangphitieu.png");
    			    	kageThangXich = Image.createImage("/img/kagethangxich.png");
    					break;
    				case 2:
    					map2_1 = Image.createImage("/img/map2_1.png");
    					map4_1 = Image.createImage("/img/map4_1.png");
    					map5_2 = Image.createImage("/img/map5_2.png");
    					bossDungTho = Image.createImage("/img/bossdungtho.png");
    			    	hideBossFinal = Image.createImage("/img/hideBossFinal.png");
    			    	bienHinh= Image.createImage("/img/bienhinh.png");
    			    	bossCuoiDungTho = Image.createImage("/img/bosscuoidungtho.png");
    			    	bossCuoiChem = Image.createImage("/img/bosscuoichem.png");
    			    	bossCuoiChay = Image.createImage("/img/bosscuoichay.png");
    			    	bossCuoiNhay = Image.createImage("/img/bosscuoinhay.png");
    			    	bossCuoiNem = Image.createImage("/img/bosscuoinem.png");
    			    	vetChemBoss = Image.createImage("/img/vetchemboss.png");
    			    	tuongRan = Image.createImage("/img/tuongran.png");
    			    	cucXoayVong = Image.createImage("/img/cucxoayvong.png");
    			    	quai11 = Image.createImage("/img/quai11.png");
    			    	quai12 = Image.createImage("/img/quai12.png");
    			    	danLuaTron = Image.createImage("/img/danluatron.png");
    			    	kageThang = Image.createImage("/img/kagethang.png");
    			    	kageThangChem = Image.createImage("/img/kagethangchem.png");
    			    	kageThangPhitieu = Image.createImage("/img/kagethangphitieu.png");
    			    	kageThangXich = Image.createImage("/img/kagethangxich.png");
    					break;
    			}
    			break;
    	}
    }
    
    /**
     * Nulls the set loaded by the stage before the current one, so each case here sits one step
     * ahead of the load case it undoes. For example, 1-2 clears 1-1, 2-1 clears 1-4, and 1-1
     * clears 5-2. Only the references held in this object are dropped; an Image a caller still
     * holds stays reachable. Fields a case does not name keep whatever they held.
     */
    public void releaseLevelImages()
    {
    	switch(game.midlet.userInfoRMS.chapter)
    	{
    		case 1:
    			switch(game.midlet.userInfoRMS.level)
    			{
    				// At construction with a saved position of 1-1, these fields are still null,
    				// so nothing changes.
    				case 1:
    					map2_1 = null;
    					map4_1 = null;
    					map5_2 = null;
    					bossDungTho = null;
    			    	hideBossFinal = null;
    			    	bienHinh= null;
    			    	bossCuoiDungTho = null;
    			    	bossCuoiChem = null;
    			    	bossCuoiChay = null;
    			    	bossCuoiNhay = null;
    			    	bossCuoiNem = null;
    			    	vetChemBoss = null;
    			    	tuongRan = null;
    			    	cucXoayVong = null;
    			    	quai11 = null;
    			    	quai12 = null;
    			    	danLuaTron = null;
    			    	kageThang = null;
    			    	kageThangChem = null;
    			    	kageThangPhitieu = null;
    			    	kageThangXich = null;
    			    	break;
    				case 2:
    					map1_1 = null;
    					mist = null;
    					quai1 = null; 
            			boss1_1= null;
            			khi = null;
            			robotNho = null;
    					break;
    				case 3:
    					map1_2 = null;
    					mist = null;
    					quai3 = null;
    					robotTenLua = null;
    					quai2 = null;
    					break;
    				case 4:
    					map1_3 = null;
    					mapCanopy = null;
    					quai2 = null;
    					ironman = null;	
    					break;
    			}
    			break;
    		case 2:
    			switch(game.midlet.userInfoRMS.level)
    			{
    				case 1:
    					map1_3 = null;
    					boss1_4 = null;
    					break;
    				case 2:
    					map2_1 = null;
    					quai4 = null;
            			nuoc = null;
            			dauGiun = null;
            			thanGiun = null;
            			quai6 = null;
            			robotNho = null;
            			quai5 = null;
            			bumerang = null;
    					break;
    				case 3:
    					map2_1 = null;
    					boss1_1 = null;
    					quai7 = null;
    					quai8 = null;
    					break;
    			}
    			break;
    		case 3:
    			switch(game.midlet.userInfoRMS.level)
    			{
    				// Clears the 2-3 set except xuongDiChuyen, quai11 and quai12, which keep their
    				// images past this point.
    				case 1:
    					map2_1 = null;
    					xeTang = null;
    					banhXe = null;
    					banhXeNua = null;	
    					sungTang = null;
    					sungSang = null;
    					xichXeTang = null;
    					diemYeuTang = null;
    					break;
    			}
    			break;
    		case 4:
    			switch(game.midlet.userInfoRMS.level)
    			{
    				// Clears the 3-1 set except sungTang, sungSang, diemYeuTang and nongSung,
    				// which stay set.
    				case 1:
    					map2_1 = null;
    					map3_1 = null;
    					
    					xuongDiChuyen = null;
    					xuongChem = null;
    					xuong1 = null;
    					xuong2 = null;
    					xuong3 = null;
    					xuong4 = null;
    					xuong5 = null;
    					xuong6 = null;
    					xuong7 = null;
    					
    					khi = null;
    					robotNho = null;
    					ironman = null;
    					quai5 = null;
    					quai7 = null;
    					quai8 = null;
    					bumerang = null;
    					kageThang = null;
    					kageThangChem = null;
    			    	kageThangPhitieu = null;
    			    	kageThangXich = null;
    					break;
    				case 2:
    					map4_1 = null;
    					map4_1a = null;
    					quai9 = null;
    					sung = null;
    					danLoCot = null;
    					nongSung = null;
    					quai8 = null;
    					kageThang = null;
    					kageThangChem = null;
    			    	kageThangPhitieu = null;
    			    	kageThangXich = null;
    					break;
    				case 3:
    					map4_2 = null;
    					pipe = null;
    					quai10 = null;
    					cucXoayTren = null;
    					cucXoayNen = null;
    					canhQuatCucXoay = null;
    					cuaMay = null;
    					break;
    			}
    			break;
    		case 5:
    			switch(game.midlet.userInfoRMS.level)
    			{
    				// map4_2 was loaded by both 4-2 and 4-3; 5-1 creates it again after this
    				// clears it.
    				case 1:
    					map4_2 = null;
    					
    					boss4_1= null;
            			boss4_2= null;
            			boss4_3= null;
            			danNho1 = null;
    					break;
    				case 2:
    					map3_1 = null;
    					map4_2 = null;
    					map5_1 = null;
    					robotCuTTay = null;
    					robotBanLua = null;
    					robotBanLua2 = null;
    					cuaMay2 = null;
    					quaiNhen = null;
    					laSez = null;
    					min = null;
    					danLuaTron = null;
    					tayRobot = null;
    					kageThang = null;
    					kageThangChem = null;
    			    	kageThangPhitieu = null;
    			    	kageThangXich = null;
    					break;
    				// No load case matches 5-3. At that position this clears the 5-2 set, and
    				// loadLevelImages then creates nothing, so the getters for these fields return
    				// null.
    				case 3:
    					map2_1 = null;
    					map4_1 = null;
    					map5_2 = null;
    					bossDungTho = null;
    			    	hideBossFinal = null;
    			    	bienHinh= null;
    			    	bossCuoiDungTho = null;
    			    	bossCuoiChem = null;
    			    	bossCuoiChay = null;
    			    	bossCuoiNhay = null;
    			    	bossCuoiNem = null;
    			    	vetChemBoss = null;
    			    	tuongRan = null;
    			    	cucXoayVong = null;
    			    	quai11 = null;
    			    	quai12 = null;
    			    	danLuaTron = null;
    			    	kageThang = null;
    			    	kageThangChem = null;
    			    	kageThangPhitieu = null;
    			    	kageThangXich = null;
    					break;
    			}
    			break;
    	}
    }

	/**
	 * Stage getters like this return null whenever the current stage did not create the image or a
	 * later release cleared it; map1_1, for instance, exists only during 1-1.
	 */
	public Image getMap1_1() {
		return map1_1;
	}

	/**
	 * mist is created by 1-1 and 1-2 and nulled by the 1-2 and 1-3 releases, so it is set only
	 * during those two stages.
	 */
	public Image getMist() {
		return mist;
	}

	public Image getMap1_2() {
		return map1_2;
	}

	/**
	 * map1_3 is loaded by 1-3 and 1-4 and released at 1-4 and 2-1.
	 */
	public Image getMap1_3() {
		return map1_3;
	}

	public Image getMapCanopy() {
		return mapCanopy;
	}

	/**
	 * map2_1 is loaded by more stages than any other map (2-1, 2-2, 2-3, 3-1 and 5-2), each
	 * creating its own copy.
	 */
	public Image getMap2_1() {
		return map2_1;
	}

	public Image getMap3_1() {
		return map3_1;
	}

	public Image getMap4_1() {
		return map4_1;
	}

	public Image getMap4_2() {
		return map4_2;
	}

	public Image getMap5_1() {
		return map5_1;
	}

	public Image getMap5_2() {
		return map5_2;
	}

	public Image getMap4_1a() {
		return map4_1a;
	}

	public Image getPipe() {
		return pipe;
	}

	/**
	 * Getters from menuBack through kageXuaThien return constructor-loaded images that stay set
	 * for the object's life, except the four kageThang getters.
	 */
	public Image getMenuBack() {
		return menuBack;
	}

	public Image getHideNinja() {
		return hideNinja;
	}

	public Image getHideNinjaAlt() {
		return hideNinjaAlt;
	}

	public Image getHideNinjaAltTwo() {
		return hideNinjaAltTwo;
	}

	public Image getHideNinja42() {
		return hideNinja42;
	}

	public Image getKageRun() {
		return kageRun;
	}

	public Image getKageFlyRun() {
		return kageFlyRun;
	}

	public Image getKageChem() {
		return kageChem;
	}

	public Image getKagePhitieu() {
		return kagePhitieu;
	}

	public Image getKengoiPhitieu() {
		return kengoiPhitieu;
	}

	public Image getKageNhayPhitieu() {
		return kageNhayPhitieu;
	}

	/**
	 * One of the four per-stage hero images; it is set only from a 3-1, 4-1, 5-1 or 5-2 load until
	 * the following release.
	 */
	public Image getKageThangPhitieu() {
		return kageThangPhitieu;
	}

	public Image getKageDuPhitieu() {
		return kageDuPhitieu;
	}

	public Image getKengoiChem() {
		return kengoiChem;
	}

	public Image getKageNhayChem() {
		return kageNhayChem;
	}

	public Image getKageDungTho() {
		return kageDungTho;
	}

	public Image getKageThang() {
		return kageThang;
	}

	public Image getKageThangChem() {
		return kageThangChem;
	}

	public Image getKageDu() {
		return kageDu;
	}

	public Image getKageDuChem() {
		return kageDuChem;
	}

	public Image getKageChet() {
		return kageChet;
	}

	public Image getKageNhayXich() {
		return kageNhayXich;
	}

	public Image getKageThangXich() {
		return kageThangXich;
	}

	public Image getKageVangXich() {
		return kageVangXich;
	}

	public Image getKengoiXich() {
		return kengoiXich;
	}

	public Image getKageDuXich() {
		return kageDuXich;
	}

	public Image getKageDuBat() {
		return kageDuBat;
	}

	public Image getKageXuaThien() {
		return kageXuaThien;
	}

	/**
	 * khoBau and vetKiem come from the constructor and no release clears them.
	 */
	public Image getKhoBau() {
		return khoBau;
	}

	public Image getVetKiem() {
		return vetKiem;
	}

	public Image getXich() {
		return xich;
	}

	public Image getBoom() {
		return boom;
	}

	public Image getMinNo() {
		return minNo;
	}

	public Image getPhitieu() {
		return phitieu;
	}

	public Image getNo() {
		return no;
	}

	public Image getTenLua() {
		return tenLua;
	}

	public Image getDan1() {
		return dan1;
	}

	/**
	 * bumerang is loaded by 2-1 and 3-1 only.
	 */
	public Image getBumerang() {
		return bumerang;
	}

	/**
	 * danLuaTron is loaded by 5-1 and 5-2. On the step between them, the 5-2 release nulls it and
	 * the 5-2 load creates it again.
	 */
	public Image getDanLuaTron() {
		return danLuaTron;
	}

	public Image getTayRobot() {
		return tayRobot;
	}

	/**
	 * danNho is constructor-loaded, while danNho1 below exists only during 4-3.
	 */
	public Image getDanNho() {
		return danNho;
	}

	public Image getDanNho1() {
		return danNho1;
	}

	public Image getDanLoCot() {
		return danLoCot;
	}

	/**
	 * boss1_1 is loaded by both 1-1 and 2-2, as separate Image objects.
	 */
	public Image getBoss1_1() {
		return boss1_1;
	}

	public Image getKhi() {
		return khi;
	}

	public Image getQuai1() {
		return quai1;
	}

	public Image getQuai2() {
		return quai2;
	}

	public Image getQuai3() {
		return quai3;
	}

	/**
	 * robotNho appears in 1-1, 2-1 and 3-1, each time as a new Image.
	 */
	public Image getRobotNho() {
		return robotNho;
	}

	public Image getRobotTenLua() {
		return robotTenLua;
	}

	public Image getIronman() {
		return ironman;
	}

	public Image getBoss1_4() {
		return boss1_4;
	}

	public Image getQuai4() {
		return quai4;
	}

	public Image getQuai5() {
		return quai5;
	}

	public Image getQuai6() {
		return quai6;
	}

	public Image getThanGiun() {
		return thanGiun;
	}

	public Image getCucXoayTren() {
		return cucXoayTren;
	}

	public Image getCucXoayNen() {
		return cucXoayNen;
	}

	public Image getCanhQuatCucXoay() {
		return canhQuatCucXoay;
	}

	/**
	 * nongSung is loaded by 3-1 and 4-1; the 3-1 copy stays set until the 4-1 load replaces it.
	 */
	public Image getNongSung() {
		return nongSung;
	}

	public Image getSung() {
		return sung;
	}

	public Image getDauGiun() {
		return dauGiun;
	}

	public Image getQuai10() {
		return quai10;
	}

	public Image getXuongChem() {
		return xuongChem;
	}

	public Image getQuai9() {
		return quai9;
	}

	public Image getRobotCuTTay() {
		return robotCuTTay;
	}

	public Image getQuai7() {
		return quai7;
	}

	public Image getQuai8() {
		return quai8;
	}

	public Image getCuaMay() {
		return cuaMay;
	}

	public Image getQuaiNhen() {
		return quaiNhen;
	}

	public Image getRobotBanLua() {
		return robotBanLua;
	}

	public Image getRobotBanLua2() {
		return robotBanLua2;
	}

	public Image getCuaMay2() {
		return cuaMay2;
	}

	public Image getNuoc() {
		return nuoc;
	}

	public Image getLaSez() {
		return laSez;
	}

	public Image getMin() {
		return min;
	}

	/**
	 * xuongDiChuyen is loaded by 2-3 and 3-1 and cleared only by the 4-1 release.
	 */
	public Image getXuongDiChuyen() {
		return xuongDiChuyen;
	}

	public Image getCucXoayVong() {
		return cucXoayVong;
	}

	/**
	 * quai11 and quai12 come from 2-3 and 5-2 and are cleared only by the 1-1 and 5-3 releases, so
	 * the 2-3 copies survive through chapters 3 and 4.
	 */
	public Image getQuai11() {
		return quai11;
	}

	public Image getQuai12() {
		return quai12;
	}

	public Image getXeTang() {
		return xeTang;
	}

	public Image getBanhXe() {
		return banhXe;
	}

	public Image getBanhXeNua() {
		return banhXeNua;
	}

	public Image getXichXeTang() {
		return xichXeTang;
	}

	public Image getDanTang() {
		return danTang;
	}

	public Image getDanTangNo() {
		return danTangNo;
	}

	public Image getDiemYeuTang() {
		return diemYeuTang;
	}

	/**
	 * sungTang, sungSang and diemYeuTang are loaded by 2-3 and 3-1 and cleared only by the 3-1
	 * release, so after 3-1 they stay set into chapters 4 and 5.
	 */
	public Image getSungTang() {
		return sungTang;
	}

	public Image getSungSang() {
		return sungSang;
	}

	/**
	 * The xuong images exist only during 3-1; the 4-1 release clears them.
	 */
	public Image getXuong1() {
		return xuong1;
	}

	public Image getXuong2() {
		return xuong2;
	}

	public Image getXuong3() {
		return xuong3;
	}

	public Image getXuong4() {
		return xuong4;
	}

	public Image getXuong5() {
		return xuong5;
	}

	public Image getXuong6() {
		return xuong6;
	}

	public Image getXuong7() {
		return xuong7;
	}

	/**
	 * The boss4 images exist only during 4-3; the 5-1 release clears them.
	 */
	public Image getBoss4_1() {
		return boss4_1;
	}

	public Image getBoss4_2() {
		return boss4_2;
	}

	public Image getBoss4_3() {
		return boss4_3;
	}

	/**
	 * Images from here to the end are loaded only by 5-2 and cleared by the 1-1 or 5-3 release.
	 */
	public Image getBossDungTho() {
		return bossDungTho;
	}

	public Image getHideBossFinal() {
		return hideBossFinal;
	}

	public Image getBienHinh() {
		return bienHinh;
	}

	public Image getBossCuoiChem() {
		return bossCuoiChem;
	}

	public Image getBossCuoiNhay() {
		return bossCuoiNhay;
	}

	public Image getBossCuoiChay() {
		return bossCuoiChay;
	}

	public Image getBossCuoiDungTho() {
		return bossCuoiDungTho;
	}

	public Image getBossCuoiNem() {
		return bossCuoiNem;
	}

	public Image getVetChemBoss() {
		return vetChemBoss;
	}

	public Image getTuongRan() {
		return tuongRan;
	}
    
}
