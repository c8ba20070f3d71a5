package com.fennotix.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.fennotix.datas.AssetsName;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;

//Boss，进度条，皮肤，MoveTo，
public class Boss extends TActor
{
    //Boss的血量
    float nbloods = 100.0f;
    TowerGame game = null;
    //动画..
    Animation<TextureRegion> ani = null;
    //行走动画帧
    Array<TextureRegion> normal = null;
    float deltaTime = 0.0f, AniframeDuration = 0.08f;
    //Boss的帧数
    int AniCounts = 6;
    //开始移动的坐标点索引
    int nMovePt = 1;

    //Boss的移动动作
    MoveToAction move = null;
    //是否到终点
    public boolean bIsEnd = false;
    
    Vector2 endPt = null;

    float fBlood = 100.0f, fDuration = 1.7f, fAttack = 1.0f;
    //是否游戏开始了
    boolean bStart = false;

    Texture texBlood = null, texBloodBgk = null;

    int nType = 0;
    public boolean bIsDead = false;
    //光圈纹理
    public Sprite circle = null;
    int nAlpha = 800;
    float fScaleCircle = 0.4f;
    //是否翻转
    boolean bFlip = false;

    String strFrameName = "";

    int nPrices = 100;
    //是否减速状态
    boolean bSlowDown = false;
    
    long lastSlowTime = 0;
    long delSlowTime = 1000;//1s
    
    public boolean bAttacked = false;

    public Boss(TowerGame g)
    {
        super.setName("boss");
        game = g;
        normal = new Array<TextureRegion>();
        move = new MoveToAction();
    }

    //动画帧
    public void setFrameName(String name)
    {
        this.strFrameName = name;
    }

    public void SlowDown()
    {
        // Calling again while slowed does not extend the window; only the check in draw ends it.
        if (!bSlowDown)
        {
        	//减速
            bSlowDown = true;
          //获取当前的系统时间毫秒值
            lastSlowTime = TimeUtils.millis();
            calcDuration();
            move.setDuration(fDuration);
            move.restart();
        }
    }

    /**
     * Damage equal to the remaining health is lethal: with fBlood 1 and blood 1 the boss dies. The
     * call that kills pays nPrices coins and returns true.
     */
    public boolean hurt(float blood)
    {
        //Boss的子弹伤害掉血模式
        //自己的血量减去伤害(如果自己的血量大于伤害)
        if (fBlood - blood > 0.0f)
        {
            fBlood -= blood;
            bIsDead = false;
        }
        //如果我的血量小于伤害了或者等于0了
        else
        {
            //给钱(术语化)
            game.gScreen.optCoin(nPrices, true);
            //我死了
            fBlood = 0.0f;
            bIsDead = true;
        }
        //返回是否死亡
        return bIsDead;
    }

    //获取自己的攻击力
    public float getAttack()
    {
        return fAttack;
    }

    public void start()
    {
        bStart = true;
    }

    public void pause()
    {
        bStart = false;
    }

    //boss类型
    public void setType(int type)
    {
        nType = type;
        // nType must be a valid index into MONSTER_NAMES. Health, duration, attack and reward are
        // reset to the same values for every type.
        strFrameName = AssetsName.MONSTER_NAMES[nType];
        fBlood = 100.0f;
        fDuration = 1.7f;
        //Boss的攻击力
        fAttack = 1.0f;
        
        nPrices = 100;
    }

    @Override
    public void init()
    {
        //Boss调用init
        nAlpha = 800;
        fScaleCircle = 0.4f;
        deltaTime = 0.0f;
        bIsEnd = false;
        bStart = false;
        bIsDead = false;
        bAttacked = false;
        // Frames load as strFrameName + "1.png" through "6.png", so setType or setFrameName must
        // run first. At 0.08 s per frame one loop lasts 0.48 s.
        for (int nIndex = 1; nIndex <= AniCounts; ++nIndex)
        {
        	//将Boss的每一帧动画以数组的形式存在本类中
            normal.add(game.gScreen.mParser.getTexture(strFrameName + nIndex + ".png"));
        }
        //根据一个Boss的动画每一帧以及播放速度，就可以播放出Boss在地图中播放的动画图片啦
        ani = new Animation<TextureRegion>(AniframeDuration, normal);
        //出发点
        endPt = game.gScreen.map.roadPt.get(0);
        
        setSize(normal.get(0).getRegionWidth(), normal.get(0).getRegionHeight());
        //设置Boss出发的位置在地图上的哪个坐标点(和线的位置重合)
        setPosition(endPt.x, endPt.y);
        //第一个移动目标点
        endPt = game.gScreen.map.roadPt.get(nMovePt);
        move.setPosition(endPt.x, endPt.y);
        //获取速度: the first leg runs from roadPt[0] to this point, so its duration comes from that length
        // (calcDuration measures the leg after roadPt[nMovePt]).
        Vector2 bgnPt = game.gScreen.map.roadPt.get(0);
        fDuration = 1.7f * (endPt.x != bgnPt.x ? Math.abs(endPt.x - bgnPt.x) : Math.abs(endPt.y - bgnPt.y)) / 320;
        move.setDuration(fDuration);
        
        addAction(move);
        //终点在起点左侧时翻转
        if (game.gScreen.map.roadPt.get(game.gScreen.map.roadPt.size - 1).x >= game.gScreen.map.roadPt.get(0).x)
        {
            // bFlip is set only when the last road point lies left of the first.
            bFlip = false;
        }
        else
        {
            bFlip = true;
        }

        Pixmap blood = new Pixmap(70, 8, Pixmap.Format.RGBA8888);
        blood.setColor(0, 0, 0, 1);
        blood.drawRectangle(0, 0, 70, 8);
        // This texture is built before the red fill, so it holds only the 70x8 black border;
        // texBloodBgk then gets the solid red bar.
        texBlood = new Texture(blood);

        blood.setColor(1, 0, 0, 1);
        blood.fillRectangle(0, 0, 70, 8);
        texBloodBgk = new Texture(blood);
        blood.dispose();

        //怪物身上的光圈
        Texture tmp = game.assetMgr.get(AssetsName.MONSTER_CIRCLE, Texture.class);
        circle = new Sprite(tmp);
        circle.setSize(tmp.getWidth(), tmp.getHeight());
        circle.setScale(fScaleCircle);
        circle.setCenter(getCenterX(), getCenterY());
        circle.setAlpha(nAlpha / 1000.0f);
    }
    
    /**
     * fDuration is the MoveToAction duration in seconds. It comes from the
     * segment running from roadPt[nMovePt] to roadPt[nMovePt + 1]. Its length is the x distance
     * when the two x values differ, otherwise the y distance. When roadPt[nMovePt + 1] does not
     * exist, fDuration keeps its previous value.
     */
    public void calcDuration()
    {
        if (nMovePt + 1 < game.gScreen.map.roadPt.size)
        {
            // Duration is v1 * length / 320. A 640-unit segment takes 1.7 * 640 / 320 = 3.4 s and
            // a 160-unit one 0.85 s; while bSlowDown is set, v1 is doubled first.
            float s1 = 320, s2, v1 = 1.7f;
            if (bSlowDown)
                v1 *= 2;
            //当前移动点的X坐标不等于上一个移动点的X坐标
            if (game.gScreen.map.roadPt.get(nMovePt).x != game.gScreen.map.roadPt.get(nMovePt - 1).x)
            {
            	//下一段路程的长度
                if (game.gScreen.map.roadPt.get(nMovePt + 1).x != game.gScreen.map.roadPt.get(nMovePt).x)
                    s2 = Math.abs(game.gScreen.map.roadPt.get(nMovePt + 1) .x - game.gScreen.map.roadPt.get(nMovePt).x);
                else
                    s2 = Math.abs(game.gScreen.map.roadPt.get(nMovePt + 1).y - game.gScreen.map.roadPt.get(nMovePt).y);
                fDuration = (v1 * s2) / s1;
            }
            else
            {
                if (game.gScreen.map.roadPt.get(nMovePt + 1).x != game.gScreen.map.roadPt.get(nMovePt).x)
                    s2 = Math.abs(game.gScreen.map.roadPt.get(nMovePt + 1).x - game.gScreen.map.roadPt.get(nMovePt).x);
                else
                    s2 = Math.abs(game.gScreen.map.roadPt.get(nMovePt + 1).y - game.gScreen.map.roadPt.get(nMovePt).y);
                fDuration = (v1 * s2) / s1;
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // A dead, finished or not yet started boss is neither moved nor drawn, and its slow-down
        // expiry is not checked.
        if (bIsDead || bIsEnd || !bStart)
            return;
        float tmpTime = Gdx.graphics.getDeltaTime();
        // The move action is advanced here by the frame delta, so the boss only moves while it is
        // being drawn. Movement holds while bAttacked is set, the game is globally paused or it is
        // game over.
        if (!bAttacked && bStart && !TGlobal.bIsPause && !game.gScreen.bIsGameOver)
            move.act(tmpTime);
        deltaTime += tmpTime;
        //获得动画帧
        TextureRegion tmp = ani.getKeyFrame(deltaTime, true);
        //角色翻转,动画
        if ((!tmp.isFlipX() && bFlip) || tmp.isFlipX())
        {
        	
        }

        //tmp纹理为boss动画帧角色纹理，在x，y点位置绘制
        batch.draw(tmp, getX(), getY());
        //血条
        batch.draw(texBloodBgk, getX(), getY() + getHeight(), (texBlood.getWidth() * fBlood) / nbloods, texBlood.getHeight());
        // The red bar above is 70 * fBlood / nbloods wide, so fBlood 50 gives 35 px; this border
        // is drawn over it at full width.
        batch.draw(texBlood, getX(), getY() + getHeight());
        
        // The circle grows 0.01 per frame from 0.4 to 1.0 in 60 frames. Alpha is kept in
        // thousandths and drops from 800 by 5 per frame, reaching 0 after 160 frames.
        fScaleCircle = fScaleCircle < 1.0f ? fScaleCircle + 0.01f : 1.0f;
        nAlpha = nAlpha > 0 ? nAlpha - 5 : 0;
        circle.setAlpha(nAlpha / 1000.0f);
        circle.rotate(-8.0f);
        circle.setScale(fScaleCircle);
        circle.setCenter(getCenterX(), getCenterY());
        //绘制光圈
        circle.draw(batch);
        // Arrival is detected by exact equality with endPt, with no distance tolerance.
        if (getX() == endPt.x && getY() == endPt.y)
        {
        	//boss地图轨迹线长度
            int nLen = game.gScreen.map.roadPt.size;
            //还没到最后一个点则前往下一个点
            if (nMovePt < nLen - 1)
            {
                // calcDuration must run before nMovePt++ so that it measures the segment about to be
                // walked, from the point just reached to the new target.
                calcDuration();
                nMovePt++;
                endPt = game.gScreen.map.roadPt.get(nMovePt);
                move.setPosition(endPt.x, endPt.y);
                move.setDuration(fDuration);
                
                move.restart();
            }
            //走到终点
            else
            {
                // Once bIsEnd is set, draw returns at the top, so each boss takes a life only
                // once.
                bIsEnd = true;
                //扣血
                game.gScreen.cutLife();
                game.gScreen.home.addHurt();
            }
        }
        //是否时减速状态
        if (bSlowDown)
        {
        	//获取当前的系统时间
            long curTime = TimeUtils.millis();
            //间隔毫秒数
            if (curTime - lastSlowTime > delSlowTime)
            {
            	//减速状态结束
                bSlowDown = false;
                lastSlowTime = curTime;
                
                // This runs on the first draw more than delSlowTime (1000 ms) after the slow-down
                // began; the duration is recomputed without the doubling.
                calcDuration();
                move.setDuration(fDuration);
                move.restart();
            }
        }
    }

    @Override
    public void dispose()
    {
        texBlood.dispose();
        texBloodBgk.dispose();
    }

}
