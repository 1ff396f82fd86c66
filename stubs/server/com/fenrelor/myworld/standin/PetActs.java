package com.fenrelor.myworld.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in game server's pet acts: the player's pet (12061), the pet foods held in the
 * warehouse (12062, ShopActs' pet-food props) and feeding (12063). The food 大骨头 teaches the
 * skill 看家; feeding it while that skill is active needs issure 1, as it resets the skill.
 */
class PetActs {
    static final String[] SKILLS = {"看家", "追击", "寻宝"};
    static final String[] SKILL_DESCS = {"有人偷菜时有几率赶走小偷", "被偷后有几率追回果实", "每天有几率找到钻石"};
    /** The food that teaches skill 0, and how many uses it gives. */
    static final int SKILL_FOOD = 12, SKILL_TIMES = 5;

    /** One player's pet. */
    static class Pet {
        int satiety = 40, maxSatiety = 100;
        int[] times = new int[SKILLS.length];
    }

    static void register(GameServer s) {
        s.on(12061, (p, me) -> {
            Pet pet = me.state(Pet.class);
            List<Map<String, Object>> skills = new ArrayList<>();
            for (int i = 0; i < SKILLS.length; i++) {
                Map<String, Object> k = new LinkedHashMap<>();
                k.put("skill_name", SKILLS[i]);
                k.put("skill_desc", SKILL_DESCS[i]);
                k.put("times", pet.times[i]);
                skills.add(k);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("petid", me.uid);
            m.put("pet_name", "旺财");
            m.put("pet_desc", "忠诚的看家狗");
            m.put("satiety", pet.satiety);
            m.put("max_satiety", pet.maxSatiety);
            m.put("skills", skills);
            List<Object> out = new ArrayList<>();
            out.add(m);
            return Reply.ok(out);
        });
        s.on(12062, (p, me) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            me.props.forEach((id, n) -> {
                ShopActs.Item food = ShopActs.item(id);
                if (food != null && food.type == ShopActs.PET_FOOD) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("food_id", id);
                    m.put("food_name", food.name);
                    m.put("food_desc", food.desc);
                    m.put("satiety_add", food.satiety);
                    m.put("num", n);
                    out.add(m);
                }
            });
            return Reply.ok(out);
        });
        s.on(12063, (p, me) -> {
            int id = p.getInt("food_id", 0);
            ShopActs.Item food = ShopActs.item(id);
            if (food == null || food.type != ShopActs.PET_FOOD || !me.props.containsKey(id)) {
                return Reply.fail(1, "没有这种食物");
            }
            if (p.getInt("petid", 0) != me.uid) {
                return Reply.fail(1, "没有这只宠物");
            }
            Pet pet = me.state(Pet.class);
            if (id == SKILL_FOOD) {
                if (pet.times[0] > 0 && p.getInt("issure", 0) == 0) {
                    return Reply.fail(2, "喂食将覆盖宠物已有的技能");
                }
                pet.times[0] = SKILL_TIMES;
            }
            pet.satiety = Math.min(pet.maxSatiety, pet.satiety + food.satiety);
            Player.add(me.props, id, -1);
            return Reply.ok("{}");
        });
    }
}
