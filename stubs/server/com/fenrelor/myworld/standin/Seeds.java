package com.fenrelor.myworld.standin;

import java.util.Arrays;
import java.util.List;

/** The stand-in game server's seed catalogue; ids follow the app's SeedUtil table. */
public class Seeds {
    public static class Seed {
        public final int id;
        public final String name;
        /** level needed, price in diamonds, seconds to ripen, fruits per harvest, gold per fruit. */
        public final int level, diamond, grow, harvest, price;

        Seed(int id, String name, int level, int diamond, int grow, int harvest, int price) {
            this.id = id;
            this.name = name;
            this.level = level;
            this.diamond = diamond;
            this.grow = grow;
            this.harvest = harvest;
            this.price = price;
        }
    }

    public static final List<Seed> ALL = Arrays.asList(
            new Seed(1, "白菜", 1, 1, 60, 10, 2),
            new Seed(2, "萝卜", 1, 2, 120, 10, 3),
            new Seed(3, "玉米", 2, 3, 300, 12, 4),
            new Seed(4, "茄子", 3, 4, 600, 12, 5),
            new Seed(5, "南瓜", 4, 5, 900, 15, 6),
            new Seed(21, "苹果", 5, 6, 1200, 15, 8),
            new Seed(22, "梨", 6, 7, 1800, 15, 9),
            new Seed(23, "桃", 7, 8, 2400, 18, 10));

    public static Seed get(int id) {
        for (Seed s : ALL) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }
}
