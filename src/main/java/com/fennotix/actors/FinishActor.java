/*
 * Plays the end-of-level screen. On a win it draws a title, a spinning background, a burst of
 * small stars flying outward while shrinking, three star frames, and up to three big stars that
 * grow in one after another; on a loss it draws only the lose title. Win scores the level from the
 * remaining lives and stores the best star count, the star total and the passed-level count
 * through game. A Timer task started in init spawns the small stars, draw moves and shrinks them,
 * and the task deletes them at scale zero; pts, scales and angles are parallel arrays and must
 * stay the same length.
 */
package com.fennotix.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.fennotix.datas.AssetsName;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.thread.DataOpt;
import com.fennotix.ui.TActor;

public class FinishActor extends TActor
{
    TowerGame game = null;
    //玩家是否赢了
    boolean bIsWin = true;
    //赢的标题纹理
    Sprite WinTitle = null;
    //星星游戏纹理
    Sprite stars[] = null;
    //星星框背景纹理
    Sprite starBgk = null; 
    //旋转框背景纹理
    Sprite rotateBgk = null;
    //小星星纹理
    Sprite minStar = null;
    //绘制星星数量
    int nDrawStars = 3;
    //绘制下标
    int nDrawInd = 0;
    //小星星的移动角度集
    Array<Float> angles = null;
    //点集
    Array<Vector2> pts = null;
    //缩放尺寸集
    Array<Float> scales = null;

    /**
     * Time of the last small-star movement step in draw; a new step runs only after more than 10
     * ms have passed.
     */
    long lBgnTime = 0;
    /**
     * Time the task last spawned a small star; spawns are kept more than 150 ms apart.
     */
    long lLastAddTime = 0;
    //初始点2D向量
    Vector2 bgnPt = null;
    //动画旋转度
    float fRotateAngle = -2.0f;
    
    //布局纹理的X，Y
    float[] x = null;
    float[] y = null;
    //初始角度
    float angleArray[] = new float[]{30,60,90,120,150,180,210,240,270,300,330,360};
    //定时器类
    Timer timer = null;
    //定时器任务
    Timer.Task addStarTask = null;
    //角度数组下标
    int nAngleInd = 0;
    //失败标题
    Sprite loseTitle = null;

    public FinishActor(TowerGame g)
    {
        game = g;
        x = new float[3];
        y = new float[3];
        angles = new Array<Float>();
        pts = new Array<Vector2>();
        scales = new Array<Float>();
        timer = new Timer();
        // Once scheduled in init, this runs every 0.001 s. Each run first removes stars whose
        // scale has reached zero or below, walking backward so a removal does not shift an index
        // not yet checked, and then spawns at most one star.
        addStarTask = new Timer.Task()
        {
            @Override
            public void run()
            {
            	//任务仍在调度中
                if (isScheduled())
                {
                	//缩放尺寸集个数
                    for (int nIndex = scales.size - 1; nIndex >= 0; --nIndex)
                    {
                    	//缩放已减到0的小星星
                        if (0.0f >= scales.get(nIndex))
                        {
                        	//移除数组缩放尺寸集中指定索引的值
                            scales.removeIndex(nIndex);
                            //移除点集中指定索引的值
                            pts.removeIndex(nIndex);
                            //移除角度集中指定索引的值
                            angles.removeIndex(nIndex);
                        }
                    }
                    //获取系统时间
                    long curTime = TimeUtils.millis();
                    // A new star starts at bgnPt with scale 1. nAngleInd % 11 cycles its heading
                    // through the first eleven angles, from 30 to 330 degrees.
                    if (curTime - lLastAddTime > 150)
                    {
                    	//添加星_2D向量(初始点)
                        pts.add(new Vector2(bgnPt.x, bgnPt.y));
                        //星星尺寸集添加1
                        scales.add(1.0f);
                        //按顺序取角度
                        angles.add(angleArray[nAngleInd % (angleArray.length - 1)]);
                        //系统时间
                        lLastAddTime = curTime;
                        //角度下标
                        ++nAngleInd;
                    }
                }
            }
        };
    }

    @Override
    public void init()
    {
        // With both times at zero, the first movement step and the first spawn happen at the first
        // check.
        lBgnTime = 0;
        lLastAddTime = 0;
        nAngleInd = 0;

        //标题
        Texture tmp = game.assetMgr.get(AssetsName.WIN_TITLE, Texture.class);
        WinTitle = new Sprite(tmp);
        WinTitle.setSize(tmp.getWidth(), tmp.getHeight());
        // The title is centered one texture height below the screen top, and the other sprites are
        // placed relative to its y.
        WinTitle.setCenter(640, TGlobal.nScreenHeight - tmp.getHeight());
        
        //背景旋转纹理
        Texture tmp1 = game.assetMgr.get(AssetsName.WIN_ROTATEBGK, Texture.class);
        rotateBgk = new Sprite(tmp1);
        rotateBgk.setSize(tmp1.getWidth(), tmp1.getHeight());
        // setScale leaves getWidth and getHeight unscaled, so this centering and the minStar
        // centering below both use the unscaled box.
        rotateBgk.setScale(3.0f);
        rotateBgk.setCenter(640, WinTitle.getY() - rotateBgk.getHeight() / 2.0f);
        
        //星星放置位置
        Texture tmp2 = game.assetMgr.get(AssetsName.WIN_STARBGK, Texture.class);
        x[0] = 640 - tmp2.getWidth(); x[1] = 640; x[2] = 640 + tmp2.getWidth();
        // The side frames sit lower than the middle one. For a 100-high texture, the side centers
        // are 75 and the middle center 50 below the title's y. getHeight is an int, so / 2
        // truncates before the 1.5 factor.
        y[0] = WinTitle.getY() - ((tmp2.getHeight() / 2) * 1.5f); y[1] = WinTitle.getY() - tmp2.getHeight() / 2; y[2] = WinTitle.getY() - ((tmp2.getHeight() / 2) * 1.5f); 
        
        //星星框背景
        starBgk = new Sprite(tmp2);
        starBgk.setSize(tmp2.getWidth(), tmp2.getHeight());
        
        //星星
        Texture tmp3 = game.assetMgr.get(AssetsName.WIN_STAR, Texture.class);
        stars = new Sprite[3];
        for (int nIndex = 0; nIndex < stars.length; ++nIndex)
        {
            stars[nIndex] = new Sprite(tmp3);
            stars[nIndex].setSize(tmp3.getWidth(), tmp3.getHeight());
            stars[nIndex].setCenter(x[nIndex], y[nIndex]);            
            // Scale 0 keeps each big star invisible until drawStar grows it.
            stars[nIndex].setScale(0.0f);
        }
        
        //小星星
        Texture tmp4 = game.assetMgr.get(AssetsName.WIN_SMALLSTAR, Texture.class);
        minStar = new Sprite(tmp4);
        minStar .setSize(tmp4.getWidth(), tmp4.getHeight());
        minStar .setCenter(rotateBgk.getX() + rotateBgk.getWidth() / 2.0f, rotateBgk.getY() + rotateBgk.getHeight() / 2.0f);
        minStar .setScale(1.5f);
        // bgnPt is minStar's x,y after centering on rotateBgk's unscaled box, and each spawned
        // small star is later centered on a copy of it.
        bgnPt = new Vector2(minStar.getX(), minStar.getY());
        
        //失败标题
        tmp3 = game.assetMgr.get(AssetsName.FAILE_TITLE, Texture.class);
        loseTitle = new Sprite(tmp3);
        loseTitle.setSize(tmp3.getWidth(), tmp3.getHeight());
        loseTitle.setCenter(640, TGlobal.nScreenHeight - tmp3.getHeight());
        
        //重置星星
        reset();
        // Clearing first drops any task left from an earlier init, so calling init again does not
        // stack spawn tasks.
        timer.clear();
        timer.scheduleTask(addStarTask, 0.0f, 0.001f);
    }

    //游戏是否赢
    public void Win(boolean bWin)
    {
        // Stars come from nLife: 8 or more gives 3, 6 or 7 gives 2, and anything lower gives 1.
        // They are scored and stored whether or not bWin is set.
        bIsWin = bWin;
        //玩家的生命
        if (game.gScreen.nLife >= 8)
        	//3 A
            nDrawStars = 3;
        else if (game.gScreen.nLife >= 6)
        	//2 B
            nDrawStars = 2;
        else
        	//1 C
            nDrawStars = 1;
        //DataOpt是否处于逻辑加锁
        DataOpt.bIsAdding = true;
        //PerLevelsStar每个关卡获得的星星数
        if (nDrawStars > TGlobal.PerLevelsStar[TGlobal.nCurLevel])
        {
        	//当前总星星数量加上本关新增的星星数
            TGlobal.nCurTotalStar += (nDrawStars - TGlobal.PerLevelsStar[TGlobal.nCurLevel]);
            //保存总星星数
            game.writeDatas("star");
            //保存本次游戏星星数量
            TGlobal.PerLevelsStar[TGlobal.nCurLevel] = nDrawStars;
            //第n关保存星星数量
            game.writeDatas("star" + TGlobal.nCurLevel);
        }
        //地图界面显示当前的总星星数
        game.mapScreen.stars.setBtnText(TGlobal.nCurTotalStar + "");
        // nCurPassLevel advances only on a win of the newest open level and never goes past 30.
        if (bWin && TGlobal.nCurLevel == TGlobal.nCurPassLevel && (TGlobal.nCurPassLevel + 1) < TGlobal.nTotalLevel)
        {
        	//当前通关关卡数+1
            ++TGlobal.nCurPassLevel;
            // Example: with nCurLevel and nCurPassLevel both 4, a win raises nCurPassLevel to 5 if
            // 5 is below nTotalLevel, and the new value is written. Winning an older level leaves
            // it unchanged.
            game.writeDatas("Passlevel");
        }
        // bIsAdding is raised before the first write and lowered only here, so it spans each write
        // this method makes.
        DataOpt.bIsAdding = false;
    }

    //重置星星
    public void reset()
    {
    	//绘制下标
        nDrawInd = 0;
        // Only the big stars are reset: nDrawInd returns to the first star and each scale to 0, so
        // all of them grow in again.
        for (int nIndex = 0; nIndex < stars.length; ++nIndex)
        {
            stars[nIndex].setScale(0.0f);
        }
    }

    public void drawStar(Batch batch)
    {
    	//当前正在放大的星星
        switch (nDrawInd)
        {
            // Each case grows the current star by 0.05 per draw, about 20 draws from 0 to 1. Once
            // full, the star is snapped to exactly 1 and the next one starts, but only while
            // nDrawInd is below nDrawStars.
            case 0:
            	//scaleX指定此元素的一个因子，应用于渲染大于最初指定大小（宽度*比例X）
                if (stars[nDrawInd].getScaleX() < 1.0f)
                {
                	//每帧放大0.05
                    stars[nDrawInd].setScale(stars[nDrawInd].getScaleX() + 0.05f);
                }
                else
                {
                    if (nDrawInd < nDrawStars)
                    {
                        stars[nDrawInd].setScale(1.0f);
                        ++nDrawInd;
                    }
                }
                break;
            case 1:
            	//scaleX指定此元素的一个因子，应用于渲染大于最初指定大小（宽度*比例X）
                if (stars[nDrawInd].getScaleX() < 1.0f)
                {
                	//每帧放大0.05
                    stars[nDrawInd].setScale(stars[nDrawInd].getScaleX() + 0.05f);
                }
                else
                {
                    if (nDrawInd < nDrawStars)
                    {
                        stars[nDrawInd].setScale(1.0f);
                        ++nDrawInd;
                    }
                }
                break;
            // Index 2 is the last star, so it only grows and nDrawInd never moves past it.
            case 2:
            	//scaleX指定此元素的一个因子，应用于渲染大于最初指定大小（宽度*比例X）
                if (stars[nDrawInd].getScaleX() < 1.0f)
                {
                	//每帧放大0.05
                    stars[nDrawInd].setScale(stars[nDrawInd].getScaleX() + 0.05f);
                }
                break;
            default:
            	break;
        }

        // Only the first nDrawStars stars are drawn. With nDrawStars 1, star 0 fills and nDrawInd
        // moves to 1. Star 1 then grows without being drawn and stays at index 1 once full, since
        // 1 < 1 fails.
        for (int nIndex = 0; nIndex < nDrawStars; ++nIndex)
        {
            stars[nIndex].draw(batch);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        if (bIsWin)
        {
            WinTitle.draw(batch);
            //旋转
            rotateBgk.rotate(fRotateAngle);
            //画帧
            rotateBgk.draw(batch);
            minStar.rotate(-4.0f);
            long curTime = TimeUtils.millis();
            // A movement step runs at most once per 10 ms of wall time. Each step moves every
            // small star 2 units along its angle and lowers its scale by 0.01, so a star starting
            // at scale 1 travels about 200 units over 100 steps.
            if (curTime - lBgnTime > 10)
            {
                lBgnTime = curTime;
                for (int nIndex = 0; nIndex < pts.size; ++nIndex)
                {
                    float tmpx = pts.get(nIndex).x;
                    float tmpy = pts.get(nIndex).y;
                    
                    float scale = scales.get(nIndex);
                    scales.set(nIndex, scale - 0.01f);
                    
                    tmpx+= (Math.cos(Math.toRadians(angles.get(nIndex))) * 2);
                    tmpy+= (Math.sin(Math.toRadians(angles.get(nIndex))) * 2);
                    pts.set(nIndex, new Vector2(tmpx, tmpy));
                }
            }
            //绘制小星星(旋转)
            for (int nIndex = 0; nIndex < pts.size; ++nIndex)
            {
                // A star whose scale is below zero but which the task has not yet removed is
                // skipped, not drawn with a negative scale.
                if (0.0f <= scales.get(nIndex))
                {
                    minStar.setScale(scales.get(nIndex));
                    minStar.setCenter(pts.get(nIndex).x, pts.get(nIndex).y);            
                    minStar.draw(batch);
                }
            }
            
            // The frames are drawn before drawStar so the big stars appear on top of them.
            for (int nIndex = 0; nIndex < x.length; ++nIndex)
            {
                starBgk.setCenter(x[nIndex], y[nIndex]);
                starBgk.draw(batch);
            }
            drawStar(batch);
        }
        else
            loseTitle.draw(batch);
    }

    @Override
    public void dispose()
    {
        // Clearing the timer stops the spawn task. The sprite textures come from game.assetMgr and
        // are not disposed here.
        timer.clear();
    }

}
