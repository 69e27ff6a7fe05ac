/*
 * Builds random player records by pairing first and last names pulled from the shared StaticData
 * tables. generateASetBasePlayer keeps calling the private generator, and it rejects names that
 * are too long or already taken. It returns only once the array holds size distinct names. getUUID
 * separately produces a short random uppercase hex id.
 */
package com.elrolia.idlecar.util;

import com.badlogic.gdx.math.MathUtils;
import com.elrolia.idlecar.common.data.BasePlayer;
import com.elrolia.idlecar.common.data.StaticData;
import com.elrolia.idlecar.common.ref.Constants;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * generates random player names
 */
public class NameUtil {

    private static StaticData staticData = StaticData.getStaticData();

    public static String getUUID(){
        // Keeps the first 9 hex characters of a dashless random UUID.
        return UUID.randomUUID().toString().replace("-", "").substring(0,9).toUpperCase();
    }


    public static BasePlayer[] generateASetBasePlayer(int size){
        BasePlayer[] basePlayers = new BasePlayer[size];
        Set<String> nameSets = new HashSet<>();
        int i = 0;
        // i advances only on an accepted name, so rejected draws are retried. A size of 0 returns
        // an empty array.
        while(i < size){
            BasePlayer basePlayer = generateABasePlayer();
            if(basePlayer.getName().length() <= Constants.NAME.NAME_LENGTH && !nameSets.contains(basePlayer.getName())){
                basePlayers[i] = basePlayer;
                nameSets.add(basePlayer.getName());
                i ++;
            }
        }
        return basePlayers;
    }

    private static BasePlayer generateABasePlayer(){
        BasePlayer basePlayer = new BasePlayer();
        String firstName;
        String lastName;
        if(MathUtils.randomBoolean()){
            // MathUtils.random(n) is inclusive, so indices run from 0 to the given bound. Boy and
            // girl tables use different last-name bounds.
            firstName = staticData.gainBoyFirstName(MathUtils.random(999));
            lastName = staticData.gainBoyLastName(MathUtils.random(325));
        }else{
            firstName = staticData.gainGirlFirstName(MathUtils.random(999));
            lastName = staticData.gainGirlLastName(MathUtils.random(388));
        }
        basePlayer.setName(firstName + " " + lastName);
        // Head id is 0 or 1.
        basePlayer.setHeadId(MathUtils.random(1));
        return basePlayer;
    }
}
