package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

// tap hop thuat toan AI - ham hoat dong cua tung loai quai: di chuyen, tan cong o moi frame
public final class EnemyAi {

    public GameScreen game;

    /**
     * Entries in sprites, auxSprites and bulletSpeeds are added together, one per spawn, so index
     * i of each describes the same sprite. Any new spawn must add to all three, or the lists fall
     * out of step.
     */
    public Vector sprites = new Vector(); // sprite cua dan va quai duoc sinh ra
    public Vector auxSprites = new Vector(); // id loai cua tung sprite trong sprites
    public Vector bulletSpeeds = new Vector(); // thong so di kem cua tung sprite trong sprites
    /**
     * hazards and bodyOffsets are kept in step the same way, with one offset value per hazard
     * sprite.
     */
    public Vector hazards = new Vector(); // cac vat the di chuyen cung boss
    public Vector bodyOffsets = new Vector(); // gia tri di kem cua tung vat the trong hazards

    //vector chua thong so tu blueprint
    public int[][] stats; /* 4-moveSpeed | 7-moveRangeLeft | 8-moveRangeRight */

    // AIState // health // timer // directionX
    public int[] health; // mang luu mau cho cac sprites
    public int[] states; // dong code trang thai cho tung loai sprites
    public int[] directions; // mang luu huong di chuyen
    private int[] velocities; // co doi toc do (0/1) cua man di chuyen
    private int[] timers; // mang timer cho tung sprite

    /**
     * When this is not 0, every nextFrame call here is skipped.
     */
    public int animationPaused = 0; // khac 0 thi khong chay animation

    /*
     * loai nay bay lo lung phia tren nguoi choi, sau do ha xuong ngang nguoi choi va ban
     */
    private void updateShooter2(Sprite s, int k){
    Sprite b;
    switch(states[k]){
        case 0: // khoi tao, chuyen sang trang thai bay lo lung
            // The first state goes straight to hovering (state 2), not to descending.
            s.setFrameSequence(new int[]{9,10});
            states[k] = 2;
            return;

        case 1: // ha xuong ngang nguoi choi
            if(animationPaused == 0)
        s.nextFrame();
            if(s.getX()+4 >game.player.hitbox.getX()){
                // Flipping the transform shifts where the image is drawn around the default
                // reference pixel. The 48 px move makes up for that shift, so it must stay paired
                // with each setTransform.
                if(directions[k]==1){
                    s.setTransform(Sprite.TRANS_NONE);
                    directions[k] = -1;
                    s.move(-1*3*16,0);
                }
            } else{
                // The sprite turns left once x+4 passes the player, but turns right only once x+24
                // is behind them. This 20 px gap stops it flipping every frame.
                if(s.getX()+24 <game.player.hitbox.getX() &&
                        directions[k] ==-1){
                s.setTransform(Sprite.TRANS_MIRROR);
                directions[k] = 1;
                s.move(1*3*16,0);
            }}

            //bay den vi tri player
            if(s.getY()<game.player.hitbox.getY()-10){
                // The sprite descends 5 px a frame until it is within 10 px above the player, then
                // stops to shoot.
                s.move(0, 1*5);
            } else{
                states[k] = 3; // chuyen sang trang thai ban
                s.setFrameSequence(new int[]{0});
                timers[k] = 0;
            }
            return;

        case 2: // bay lo lung phia tren nguoi choi
            if(animationPaused == 0)
                s.nextFrame();

            timers[k] += 1;
            if(s.getX()+4 >game.player.hitbox.getX()){
                if(directions[k]==1){
                    s.setTransform(Sprite.TRANS_NONE);
                    directions[k] = -1;
                    s.move(-1*3*16,0);
                }
            } else{
                if(s.getX()+24 <game.player.hitbox.getX() &&
                        directions[k] ==-1){
                    s.setTransform(Sprite.TRANS_MIRROR);
                    directions[k] = 1;
                    s.move(1*3*16,0);
                }}
            //bo phan di chuyen toi player
            if(s.getY()>game.player.hitbox.getY()-3*32+1){
                s.move(0,-4);
            } else{
                if(animationPaused == 0){
                    if(s.getY()>game.player.hitbox.getY()-100){
                        s.move(0,-4);
                    } else {
                        s.move(0,4);
                    }
                }

            }
            // Horizontal chase stops while the player is within 10 px to the right of s, which
            // leaves a dead zone.
            if(s.getX()> game.player.hitbox.getX() || (s.getX()+10 < game.player.hitbox.getX())){
                s.move(directions[k]*stats[k][4], 0); //bam sat nguoi choi
            }

            if(timers[k] == 80){ //sau 80 frame thi ha xuong
                states[k] = 1;
                timers[k] = 0;

            }

            return;

        case 3: // dung yen va ban
            timers[k]++;
            // Shots fire on frames 3 and 10, and hovering resumes on frame 18. Facing sets the
            // bullet type: 14 when facing left, 16 when facing right.
            switch(timers[k]){
                case 3:
                case 10:
                    b = new Sprite(game.app.levelImages.getDanNho(), 7,7); // tao vien dan

                    sprites.addElement(b);
                    if(directions[k]==-1){
                        auxSprites.addElement(Integer.valueOf("14"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        b.setPosition(s.getX()+20, s.getY()+15);
                    } else{
                        auxSprites.addElement(Integer.valueOf("16"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        b.setPosition(s.getX()+20, s.getY()+15);
                    }
                    game.layers.insert(b, 2);
                    break;
                case 18:
                    states[k] = 2;
                    timers[k]=0;
                    s.setFrameSequence(new int[]{9,10});

            }
    } }

    /*
     * loai nay di tren mat dat trong pham vi cua no, quay ve phia nguoi choi va lao toi tan cong
     */
    //0 dung yen quay ve phia nguoi choi
    //1 di toi nguoi choi
    //2 lao toi nguoi choi
    //3 chuan bi tan cong
    private void updateWalker(Sprite s, int k){
    switch(states[k]){
        case 0: // dung yen quay ve phia nguoi choi
            if(s.getX()<game.player.hitbox.getX()){
                if(directions[k]==-1){
                    s.setTransform(Sprite.TRANS_MIRROR);
                    s.move(3*15, 0);
                    directions[k]=1;
                }
            } else if(directions[k]==1){
                s.setTransform(Sprite.TRANS_NONE);
                s.move(-3*15, 0);
                directions[k]=-1;
            }
            timers[k]++;
            if(timers[k]==30){
                s.setFrameSequence(new int[]{1, 2, 3, 4});
                // One time in three the timer is set to 28, so state 3 reaches 30 after 2 frames
                // instead of 30.
                if(game.random.nextInt(3)==0){
                    timers[k] = 30-2;
                }
                else timers[k] = 0;
                states[k] = 3;
            }
            break;
        case 1: //the quai chay toi nguoi choi
            if(animationPaused == 0)
        s.nextFrame();


            if(timers[k]==0){
                // lao toi
                s.setFrameSequence(new int[]{6});
                // The dash lasts |dx|*3/speed frames. For example, dx 60 at speed 3 gives 60
                // frames at 2*3+1 = 7 px. stats[k][4] must not be 0.
                timers[k] = Math.abs(s.getX()-game.player.hitbox.getX())*3/stats[k][4];
                states[k] = 2;
                break;
            }

            s.move(directions[k]*stats[k][4], 0);
            // A step that leaves the range [stats[k][7], stats[k][8]] is undone, so the walker
            // stays in its range.
            if(s.getX()<stats[k][7] || s.getX()>stats[k][8]){
                s.move(-1*directions[k]*stats[k][4], 0);
            }
            timers[k]--;
            break;
        case 2: // lao toi nguoi choi
            if(timers[k]==0){
                s.setFrameSequence(new int[]{0});
                states[k] = 0;
                // Half the time the timer is set to 29, so state 0 turns to attack after 1 frame.
                if(game.random.nextInt(2)==0){
                    timers[k] = 30-1;
                }
            } else {
            s.move(directions[k]*stats[k][4]*2+1, 0);
            // Hitting the edge of the range undoes the step and ends the dash at once.
            if(s.getX()<stats[k][7] || s.getX()>stats[k][8]){
                s.move(-1*(directions[k]*stats[k][4]*2+1), 0);
                timers[k] = 0;
            } else {
            timers[k]--;
            }
            }
            // Damage lands only while hitTimer is 0. Setting it to 1 stops the same contact from
            // hitting again.
            if(s.collidesWith(game.player.hitbox, true) && game.player.hitTimer==0){
                // causing dmg
                game.player.hitTimer = 1;
                game.player.health--;
            }
            break;
        case 3: // quay ve phia nguoi choi, chuan bi tan cong
            if(s.getX()<game.player.hitbox.getX()){
                if(directions[k] == -1){
                    s.setTransform(Sprite.TRANS_MIRROR);
                    s.move(3*15, 0);
                    directions[k]=1;
                }
            } else if(directions[k]==1){
                s.setTransform(Sprite.TRANS_NONE);
                s.move(-3*15, 0);
                directions[k]=-1;
            }
            timers[k]++;
            if(animationPaused == 0)

            s.nextFrame();
            if(timers[k] == 30){
                s.setFrameSequence(new int[]{7,8,9});
                // The walk lasts |dx|/3/speed frames. For example, dx 90 at speed 3 gives 10
                // frames. If this is 0, state 1 starts the dash at once.
                timers[k] = Math.abs(s.getX()-game.player.hitbox.getX())/3/stats[k][4];
                states[k] = 1;
            }
            if(s.collidesWith(game.player.hitbox, true) && game.player.hitTimer==0){
                // causing dmg
                game.player.hitTimer = 1;
                game.player.health--;
            }
            break;
    }
    }

    /*
     * man di chuyen qua lai, cho nguoi choi di theo va tha quai xuong
     */
    private void updateScrollingStage(Sprite s, int k){

    switch(states[k]){
        case 0: //create level, map
        {
        int r;
        s.setPosition(game.scrollOriginX+103, s.getY());
        TiledLayer R = new TiledLayer(1, 1, game.app.levelImages.getXuongDiChuyen(), 251, 121);
        TiledLayer r0 = new TiledLayer(16, 1, game.app.levelImages.getDanTangNo(), 8, 8);
        TiledLayer r1T = new TiledLayer(1, 1, game.app.levelImages.getDanTangNo(), 8, 8);
        TiledLayer r2T = new TiledLayer(1, 1, game.app.levelImages.getDanTangNo(), 8, 8);
        TiledLayer r3D = new TiledLayer(1, 1, game.app.levelImages.getDanTangNo(), 8, 8);
        TiledLayer r4D = new TiledLayer(1, 1, game.app.levelImages.getDanTangNo(), 8, 8);
        TiledLayer I2 = new TiledLayer(1,1, game.app.levelImages.getDanTang(), 36, 36);
        TiledLayer quai = new TiledLayer(4,1, game.app.levelImages.getQuai11(), 36, 23);

        // Case 1 reads these layers back by position: 0 is R, 1 is r0, 2 to 5 are the motor tiles,
        // 6 is I2 and 7 is quai. The vector must hold only these, added in this order.
        game.levelMap.tileLayers.addElement(R);
        game.levelMap.tileLayers.addElement(r0);
        game.levelMap.tileLayers.addElement(r1T);
        game.levelMap.tileLayers.addElement(r2T);
        game.levelMap.tileLayers.addElement(r3D);
        game.levelMap.tileLayers.addElement(r4D);
        game.levelMap.tileLayers.addElement(I2);
        game.levelMap.tileLayers.addElement(quai);


        R.setCell(0, 0, 1);
        r1T.setCell(0, 0, 3);
        r2T.setCell(0, 0, 4);
        r3D.setCell(0, 0, 1);
        r4D.setCell(0, 0, 2);
        I2.setCell(0, 0, 1);
        for (int i = 0; i < 16; i++)
        {
            r = i;

            r0.setCell(i, 0, (r % 4) + 1);
        }
        for (int j = 0; j < 4; j++)
        {
            r = (j);

            quai.setCell(j, 0, (r%4)+1);
        }

        R.setPosition(s.getX()-103, s.getY()-12);
        r0.setPosition(s.getX()-5, s.getY()+117);
        r1T.setPosition(s.getX()-18, s.getY()+106);
        r2T.setPosition(s.getX()-12, s.getY()+113);
        r3D.setPosition(s.getX()+122, s.getY()+113);
        r4D.setPosition(s.getX()+127, s.getY()+107);
        I2.setPosition(s.getX()+7, s.getY()+65);
        quai.setPosition(s.getX()-1*12-1, s.getY()+95);

        game.layers.insert(R, 2);
        game.layers.append(r0);
        game.layers.append(r1T);
        game.layers.append(r2T);
        game.layers.append(r3D);
        game.layers.append(r4D);
        game.layers.append(I2);
        game.layers.append(quai);

        //banh xe
        Sprite banhxe = new Sprite(game.app.levelImages.getBanhXe());
        Sprite banhxeNua = new Sprite(game.app.levelImages.getBanhXeNua(),48,8);
        banhxeNua.setFrameSequence(new int[]{0,1,2});
        game.layers.append(banhxe);
        banhxe.setPosition(s.getX()+16 , s.getY()-1);
        hazards.addElement(banhxe);
        bodyOffsets.addElement(Integer.valueOf("400"));
        game.layers.insert(banhxeNua, 5);
        banhxeNua.setPosition(s.getX()-63 , s.getY()+99);
        hazards.addElement(banhxeNua);
        bodyOffsets.addElement(Integer.valueOf("500"));

        timers[k] = 0;
        states[k] = 1;
        break;
        }
        case 1: // di chuyen qua lai, tha quai
        {
            // doi toc do moi vong
            if(velocities[k] == 0){
                if(timers[k]==0){
                    velocities[k] = 1;
                    stats[k][4] = 3;
                }
            } else {
                if(timers[k]==0){
                    velocities[k] = 0;
                    stats[k][4] = 2;
                }
            }
            // The timer runs from 0 to 239 and wraps. The speed flip above runs only at timer 0,
            // so each 240 frame cycle keeps one speed: 3, then 2, then 3 again.
            timers[k]=++timers[k]%240;


            // huong di chuyen theo timer
            if (timers[k]<80){
            directions[k]= -1;
            } else if(timers[k]>=120 && timers[k]<200){
            directions[k] = 1;
            } else{
                directions[k] = 0;
            }

            // di chuyen ca khoi

            TiledLayer R = (TiledLayer) game.levelMap.tileLayers.elementAt(0);

            s.move(directions[k]*stats[k][4], 0);
            if(game.levelMap.tileLayers.size()>0){

            R.move(directions[k]*stats[k][4], 0);

            TiledLayer r0 = (TiledLayer) game.levelMap.tileLayers.elementAt(1);
            r0.move(directions[k]*stats[k][4], 0);

            TiledLayer quai = (TiledLayer) game.levelMap.tileLayers.elementAt(7);
            quai.move(directions[k]*stats[k][4], 0);

            for (int i = 0; i < 16; i++) {
            //tile rock animation
            if(timers[k]%2==0)
                r0.setCell(i, 0, (r0.getCell(i,0) + 3 - directions[k])%4 + 1);
        }
            for (int i = 2; i < 6; i++) {

                TiledLayer motor = (TiledLayer) game.levelMap.tileLayers.elementAt(i);
                motor.move(directions[k]*stats[k][4], 0);
            if(timers[k]%1==0)
                motor.setCell(0, 0, (motor.getCell(0,0) + 3 + directions[k])%4 + 1);
        }

            TiledLayer I2 = (TiledLayer) game.levelMap.tileLayers.elementAt(6);
            I2.move(directions[k]*stats[k][4], 0);
            if(timers[k]%3==0)
                I2.setCell(0, 0, (I2.getCell(0,0) + 3 - directions[k])%4 + 1);


            for (int i = 0; i < 4; i++) {
                //quai animation
                if(timers[k]%2==0)
                quai.setCell(i, 0, (quai.getCell(i,0) + 3 + directions[k])%4 + 1);
            }
        }

            for (int i = 0; i < hazards.size(); i++) {
                Sprite h = (Sprite) hazards.elementAt(i);
                h.move(directions[k]*stats[k][4], 0);
            }

            if(game.player.stance==0){
                // This moves the hitbox 20 px down to test whether the player stands on R, then
                // moves it back by the same amount. The two moves must stay paired.
                game.player.hitbox.move(0, 20);
                if(game.player.hitbox.collidesWith(R, true)){
                    int obs = game.player.moveSpeed;
                    // This carries the player by giving step the platform's speed for one call,
                    // then restores the player's own speed.
                    game.player.moveSpeed = stats[k][4];
                if(directions[k]==1) game.player.step(5);
                else if(directions[k]==-1) game.player.step(2);
                game.player.moveSpeed = obs;
            }
                game.player.hitbox.move(0, -20);
            }

            if(game.player.hitbox.collidesWith(R, true)){
                    int obs = game.player.moveSpeed;
                    game.player.moveSpeed = stats[k][4];
            if(directions[k]==1) game.player.step(5);
            else if(directions[k]==-1) game.player.step(2);
            game.player.moveSpeed = obs;
        }
            // Past 190 px from R's left edge, the player is pushed with step(2), the same step
            // used to carry the player left.
            if(game.player.hitbox.getX()>=R.getX()+190){
                    game.player.step(2);
            }

        // Frames 12 to 18 shift s right by 3 px each time, and frames 43 to 49 shift it left by
        // the same amount. That is 7 x 3 = 21 px each way, so there is no net drift.
        switch (timers[k]%60){
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                    s.move(3, 0);
                    break;
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
                    s.move(-3, 0);
        }

            Sprite b;
        // Every 50 frames, three type 210 sprites drop at R.x+175, +190 and +205. Since 240 is not
        // a multiple of 50, the drop times move against the speed cycle.
        switch (timers[k]%50){
            case 10:
                b = new Sprite(game.app.levelImages.getQuai12());
                sprites.addElement(b);
                auxSprites.addElement(Integer.valueOf("210"));
                bulletSpeeds.addElement(Integer.valueOf("-30"));
                b.setPosition(R.getX()+175, R.getY());
                game.layers.insert(b, 3);
                break;
            case 16:
                b = new Sprite(game.app.levelImages.getQuai12());
                sprites.addElement(b);
                auxSprites.addElement(Integer.valueOf("210"));
                bulletSpeeds.addElement(Integer.valueOf("-30"));
                b.setPosition(R.getX()+190, R.getY());
                game.layers.insert(b, 3);
                break;
            case 22:
                b = new Sprite(game.app.levelImages.getQuai12());
                sprites.addElement(b);
                auxSprites.addElement(Integer.valueOf("210"));
                bulletSpeeds.addElement(Integer.valueOf("-30"));
                b.setPosition(R.getX()+205, R.getY());
                game.layers.insert(b, 3);
                break;
        }

        break;
        }
    }
    }


    /*Boss
     * boss bam theo nguoi choi, quay qua quay lai theo huong nguoi choi
     */
    private void updateBossAttack(Sprite s, int k){
    // Contact damage is checked in every state. Sprite.collidesWith ignores hidden sprites, so the
    // hidden boss in state 4 deals none.
    if(s.collidesWith(game.player.hitbox, true) && game.player.hitTimer==0){
            // causing dmg
            game.player.hitTimer = 1;
            game.player.health--;
    }
    switch(states[k]){
        case 0: // bam theo nguoi choi, sau 60 frame tao cac vat the di kem
            timers[k]++;
            s.setPosition(game.player.hitbox.getX()-30, s.getY());
            if(timers[k]==60){

                Sprite moveV = new Sprite(game.app.levelImages.getSungSang(), 120, 77);
                Sprite moveH0 = new Sprite(game.app.levelImages.getXuong1(), 120, 77);
                Sprite moveH1 = new Sprite(game.app.levelImages.getXuong2(), 120, 77);
                Sprite moveH2 = new Sprite(game.app.levelImages.getXuong3(), 120, 77);
                Sprite moveH3 = new Sprite(game.app.levelImages.getXuong4(), 120, 77);
                Sprite moveH4 = new Sprite(game.app.levelImages.getXuong5(), 120, 77);
                Sprite moveH5 = new Sprite(game.app.levelImages.getXuong6(), 120, 77);
                game.layers.insert(moveV, 3);
                game.layers.insert(moveH0, 3);
                game.layers.insert(moveH1, 3);
                game.layers.insert(moveH2, 3);
                game.layers.insert(moveH3, 3);
                game.layers.insert(moveH4, 3);
                game.layers.insert(moveH5, 3);

                //position
                moveV.setPosition(s.getX(), s.getY()+150);
                moveH0.setPosition(s.getX(), s.getY()+150);
                moveH1.setPosition(s.getX(), s.getY()+150);
                moveH2.setPosition(s.getX(), s.getY()+150);
                moveH3.setPosition(s.getX(), s.getY()+150);
                moveH4.setPosition(s.getX(), s.getY()+150);
                moveH5.setPosition(s.getX(), s.getY()+150);


                //luu cac vat the di kem
                hazards.addElement(moveV);
                bodyOffsets.addElement(Integer.valueOf("305"));
                hazards.addElement(moveH0);
                bodyOffsets.addElement(Integer.valueOf("300"));
                hazards.addElement(moveH1);
                bodyOffsets.addElement(Integer.valueOf("305"));
                hazards.addElement(moveH2);
                bodyOffsets.addElement(Integer.valueOf("310"));
                hazards.addElement(moveH3);
                bodyOffsets.addElement(Integer.valueOf("315"));
                hazards.addElement(moveH4);
                bodyOffsets.addElement(Integer.valueOf("320"));
                hazards.addElement(moveH5);
                bodyOffsets.addElement(Integer.valueOf("320"));

                //chuyen sang state 2
                states[k] = 2;
                timers[k] = 0;
            }

            return;
        case 2: // khong lam gi
            return;
        case 1:
            if(timers[k]%4==0)s.nextFrame();
            timers[k]++;

            if(timers[k] == 1){
                // The 120x120 frame is 43 px taller than the 77 px one, so moving up 43 keeps the
                // bottom edge in place. State 3 and the health check undo this with +43.
                s.setImage(game.app.levelImages.getDiemYeuTang(), 120, 120);
                s.setFrame(0);
                s.move(0, -1*43);
                s.setVisible(true);
            }
            else{
                s.move(stats[k][4]*directions[k], 0);
                if(s.getX()+40>game.player.hitbox.getX()){
                    if(directions[k]==1){
                        directions[k] = -1;
                        // 120 px is the frame width. This move offsets the flip in the same way as
                        // the 48 px move in the other AIs.
                        s.move(-1*40*3, 0);
                        s.setTransform(Sprite.TRANS_NONE);
                    }
                } else{
                    if(s.getX()+60<game.player.hitbox.getX() &&
                            directions[k] ==-1){
                        directions[k] = 1;
                        s.move(1*40*3,0);
                        s.setTransform(Sprite.TRANS_MIRROR);
                    }}

                // After 40 frames, the boss attacks when the player is 0 to 39 px ahead of x+50 in
                // the facing direction. For example, facing right at x 100 with the player at 160
                // gives (160-150)*1 = 10.
                if(timers[k]>=40 && (game.player.hitbox.getX()-s.getX()-50)*directions[k] < 40
                && (game.player.hitbox.getX()-s.getX()-50)*directions[k] >= 0){
                    s.setImage(game.app.levelImages.getSungTang(), 120, 77);
                    s.setFrame(0);
                    s.move(0, 43);
                    states[k] = 3;
                    timers[k] = 0;
                }
            }

            //chuyen sang trang thai 4
            if(health[k]%15==5){
                health[k]--;
                s.setVisible(false);
                s.setImage(game.app.levelImages.getSungTang(), 120, 77);
                s.setFrame(0);
                s.move(0, 43);
                for (int i = 0; i < hazards.size(); i++) {
                    Sprite h = (Sprite) hazards.elementAt(i);
                    h.setVisible(true);

                    if(directions[k] == 1){
                        h.setTransform(Sprite.TRANS_MIRROR);
                    }
                    h.setPosition(s.getX(), s.getY());

                }
                s.setVisible(false); // boss se an di
                states[k] = 4;
                timers[k] = 0;
            }

            return;
        case 3:
            timers[k]++;
            if(timers[k]<4) s.nextFrame();
            if(timers[k] == 20){
                s.setImage(game.app.levelImages.getDiemYeuTang(), 120, 120);
                s.setFrame(0);
                s.move(0, -1*43);
                states[k] = 1;
                // The timer restarts at 1, and state 1 bumps it to 2 before its check, so the
                // image swap done here does not run twice.
                timers[k] = 1;
            }
            return;
        case 4:
            timers[k]++;
            s.setVisible(false);
            s.setPosition(game.player.hitbox.getX()-30, s.getY());
            // On frame 65 the hazards drop their mirroring and go back to 150 px below the boss.
            if(timers[k]==65)
                for (int i = 0; i < hazards.size(); i++) {
                    Sprite h = (Sprite) hazards.elementAt(i);
                    h.setTransform(0);
                    h.setPosition(s.getX(), s.getY()+150);
                }

            return;
    }
    }

}
