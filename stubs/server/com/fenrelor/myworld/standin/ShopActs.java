package com.fenrelor.myworld.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in game server's shop and warehouse acts: the shop catalogue (seeds from Seeds, props,
 * exchange goods), buying (12028) and the player's warehouse (12018) with fruit sales (12019).
 * Props, pet foods and goods all sit in Player.props; fruit ids are seed ids. A sale's gold counts
 * as income (Player.allintergral).
 */
class ShopActs {
    /** Buy types of 12028: 1 seed, 2 fertilizer, 4 pet food (a prop's type_id), 3 exchange good. */
    static final int SEED = 1, FERTILIZER = 2, GOOD = 3, PET_FOOD = 4;

    /** A prop or exchange good; price is diamonds, or gold for a good. */
    static class Item {
        final int id, type, price, useType, satiety;
        final String name, desc;

        Item(int id, int type, String name, int price, int useType, int satiety, String desc) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.price = price;
            this.useType = useType;
            this.satiety = satiety;
            this.desc = desc;
        }
    }

    /** Fertilizer ids 1 and 2 are the farm's prop ids; satiety is what a pet food adds. */
    static final List<Item> ITEMS = Arrays.asList(
            new Item(1, FERTILIZER, "普通化肥", 2, 0, 0, "减少作物成熟时间"),
            new Item(2, FERTILIZER, "高级化肥", 5, 0, 0, "大幅减少作物成熟时间"),
            new Item(11, PET_FOOD, "小鱼干", 3, 0, 20, "恢复20点饱食度"),
            new Item(12, PET_FOOD, "大骨头", 6, 0, 30, "恢复30点饱食度，并学会看家技能"),
            new Item(101, GOOD, "神秘宝箱", 300, 2, 0, "打开可获得随机奖励"),
            new Item(102, GOOD, "幸运符", 800, 0, 0, "提高偷菜成功率"));

    /** Seeds of level 1 are unlimited (stock above 100); others have a stock per player. */
    static class Stock {
        final Map<Integer, Integer> left = new LinkedHashMap<>();

        int of(Seeds.Seed s) {
            return left.computeIfAbsent(s.id, id -> s.level == 1 ? 999 : 20);
        }
    }

    static Item item(int id) {
        for (Item i : ITEMS) {
            if (i.id == id) {
                return i;
            }
        }
        return null;
    }

    static List<Map<String, Object>> items(int... types) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Item i : ITEMS) {
            for (int t : types) {
                if (i.type == t) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    if (t == GOOD) {
                        m.put("goods_id", i.id);
                        m.put("goods_name", i.name);
                        m.put("intergral", i.price);
                    } else {
                        m.put("id", i.id);
                        m.put("prop_name", i.name);
                        m.put("diamond_need", i.price);
                        m.put("type_id", i.type);
                    }
                    out.add(m);
                }
            }
        }
        return out;
    }

    static Map<String, Object> ware(int id, String name, int number, int price, int useType) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("value_id", id);
        m.put("value_name", name);
        m.put("number", number);
        m.put("intergral", price);
        m.put("use_type", useType);
        return m;
    }

    static void register(GameServer s) {
        s.on(12025, (p, me) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Seeds.Seed seed : Seeds.ALL) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("seed_id", seed.id);
                m.put("seed_name", seed.name);
                m.put("diamond_need", seed.diamond);
                m.put("num", me.state(Stock.class).of(seed));
                out.add(m);
            }
            return Reply.ok(out);
        });
        s.on(12026, (p, me) -> Reply.ok(items(FERTILIZER, PET_FOOD)));
        s.on(12027, (p, me) -> Reply.ok(items(GOOD)));
        s.on(12028, (p, me) -> {
            int type = p.getInt("type", 0), id = p.getInt("value_id", 0), num = p.getInt("num", 0);
            if (num <= 0) {
                return Reply.fail(1, "购买数量不正确");
            }
            if (type == SEED) {
                Seeds.Seed seed = Seeds.get(id);
                if (seed == null) {
                    return Reply.fail(1, "没有这个商品");
                }
                Stock stock = me.state(Stock.class);
                int left = stock.of(seed);
                if (left <= 100 && left < num) {
                    return Reply.fail(1, "库存不足");
                }
                if (me.diamond < num * seed.diamond) {
                    return Reply.fail(1, "钻石不足");
                }
                me.diamond -= num * seed.diamond;
                if (left <= 100) {
                    stock.left.put(id, left - num);
                }
                Player.add(me.seeds, id, num);
                return Reply.ok("{}");
            }
            Item item = item(id);
            if (item == null || item.type != type) {
                return Reply.fail(1, "没有这个商品");
            }
            if (type == GOOD) {
                if (me.intergral < num * item.price) {
                    return Reply.fail(1, "金币不足");
                }
                me.intergral -= num * item.price;
            } else {
                if (me.diamond < num * item.price) {
                    return Reply.fail(1, "钻石不足");
                }
                me.diamond -= num * item.price;
            }
            Player.add(me.props, id, num);
            return Reply.ok("{}");
        });
        s.on(12018, (p, me) -> {
            List<Map<String, Object>> seeds = new ArrayList<>(), fruit = new ArrayList<>(), other = new ArrayList<>();
            me.seeds.forEach((id, n) -> seeds.add(ware(id, Seeds.get(id).name, n, 0, 0)));
            me.fruits.forEach((id, n) -> fruit.add(ware(id, Seeds.get(id).name, n, Seeds.get(id).price, 1)));
            me.props.forEach((id, n) -> {
                Item i = item(id);
                other.add(ware(id, i == null ? "道具" + id : i.name, n, 0, i == null ? 0 : i.useType));
            });
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("seeds", seeds);
            out.put("fruit", fruit);
            out.put("other", other);
            return Reply.ok(out);
        });
        s.on(12019, (p, me) -> {
            int gained = 0;
            if (p.getInt("isall", 0) == 1) {
                for (Map.Entry<Integer, Integer> e : me.fruits.entrySet()) {
                    gained += e.getValue() * Seeds.get(e.getKey()).price;
                }
                me.fruits.clear();
            } else {
                int id = p.getInt("value_id", 0), num = p.getInt("num", 0);
                if (num <= 0 || me.fruits.getOrDefault(id, 0) < num) {
                    return Reply.fail(1, "果实数量不足");
                }
                gained = num * Seeds.get(id).price;
                Player.add(me.fruits, id, -num);
            }
            me.earn(gained);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("intergral", gained);
            return Reply.ok(out);
        });
    }
}
