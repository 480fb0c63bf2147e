/*
 * Builds the tile layout for one level from 1 to 880. The level number picks a row of LEVELS,
 * genLevel expands that row into a list of tile values, each non-zero value is shifted by a random
 * amount, and the list is shuffled. The tile count then selects the grid size, tile size, edge
 * offsets, time limit and hint counts, which callers read through the getters.
 */
package com.miravio.onetmahjong2.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Level {
    /**
     * Column counts used by the constructor's grid choice.
     */
    private int C12 = 12, C13 = 13, C14 = 14, C15 = 15, C16 = 16, C17 = 17;
    // 1        2        3        4       5        6        7        8        9        10
    private int[] L1 = {0,0,12,6,0},  L2 = {0,0,10,10,0}, L3 = {0,0,8,14,0}, L4 = {0,0,12,8,1}, L5 = {0,0,10,12,1}, L6 = {0,0,8,16,1}, L7 = {0,1,13,10,0}, L8 = {0,1,11,14,0}, L9 = {0,1,9,18,0}, L10 = {0,1,14,11,0};
    // 11       12       13       14      15       16       17       18       19       20
    private int[] L11 = {0,0,12,15,0}, L12 = {0,0,10,19,0}, L13 = {0,0,8,23,0}, L14 = {0,1,13,13,0}, L15 = {0,1,11,17,0}, L16 = {0,1,9,21,0}, L17 = {0,0,14,14,0}, L18 = {0,0,12,18,0}, L19 = {0,0,10,22,0}, L20 = {0,0,8,26,0};
    // 21       22       23       24      25       26       27       28       29       30
    private int[] L21 = {0,1,13,16,0}, L22 = {0,1,11,20,0}, L23 = {0,1,9,24,0},  L24 = {0,0,14,17,0}, L25 = {0,0,12,21,0}, L26 = {0,0,10,25,0}, L27 = {0,0,8,29,0},  L28 = {0,2,14,18,1}, L29 = {0,2,12,22,1}, L30 = {0,2,10,26,1};
    // 31       32       33       34      35       36       37       38       39       40
    private int[] L31 = {0,2,8,30,1},  L32 = {0,1,15,19,1}, L33 = {0,1,13,23,1}, L34 = {0,1,11,27,1}, L35 = {0,1,9,31,1}, L36 = {0,0,16,20,1}, L37 = {0,0,14,24,1}, L38 = {0,0,12,28,1}, L39 = {0,0,10,32,1}, L40 = {0,0,8,36,1};
    // 41       42       43       44      45       46       47       48       49       50
    private int[] L41 = {0,2,14,22,0}, L42 = {0,2,12,26,0}, L43 = {0,2,10,30,0}, L44 = {0,2,8,34,0}, L45 = {0,1,15,23,0}, L46 = {0,1,13,27,0}, L47 = {0,1,11,31,0}, L48 = {0,1,9,35,0}, L49 = {0,0,16,24,0}, L50 = {0,0,14,28,0};
    // 51       52       53       54      55       56       57       58       59       60
    private int[] L51 = {0,0,12,32,0}, L52 = {0,0,10,36,0}, L53 = {1,0,15,25,1}, L54 = {1,0,13,29,1}, L55 = {1,0,11,33,1}, L56 = {1,0,9,37,1}, L57 = {0,2,14,25,1}, L58 = {0,2,12,29,1}, L59 = {0,2,10,33,1}, L60 = {0,2,8,37,1};
    // 61       62       63       64      65       66       67       68       69       70
    private int[] L61 = {0,1,15,26,1}, L62 = {0,1,13,30,1}, L63 = {0,1,11,34,1}, L64 = {0,1,9,38,1}, L65 = {0,0,16,27,1}, L66 = {0,0,14,31,1}, L67 = {0,0,12,35,1}, L68 = {0,0,10,39,1}, L69 = {1,1,16,29,0}, L70 = {1,1,14,33,0};
    // 71       72       73       74      75       76       77       78       79       80
    private int[] L71 = {1,1,12,37,0}, L72 = {1,0,15,34,0}, L73 = {1,0,13,38,0}, L74 = {0,2,16,30,0}, L75 = {0,2,14,34,0}, L76 = {0,2,12,38,0}, L77 = {0,1,15,35,0}, L78 = {0,1,13,39,0}, L79 = {0,0,16,36,0}, L80 = {0,0,14,40,0};

    /**
     * 80 rows, each serving 11 consecutive levels. In a row, index 2 is how many values appear
     * four times, index 3 twice, index 1 six times and index 0 eight times, and index 4 above 0
     * adds one 0 tile.
     */
    private int[][] LEVELS = {L1, L2, L3, L4, L5, L6, L7, L8, L9, L10,
                                L11, L12, L13, L14, L15, L16, L17, L18, L19, L20,
                                L21, L22, L23, L24, L25, L26, L27, L28, L29, L30,
                                L31, L32, L33, L34, L35, L36, L37, L38, L39, L40,
                                L41, L42, L43, L44, L45, L46, L47, L48, L49, L50,
                                L51, L52, L53, L54, L55, L56, L57, L58, L59, L60,
                                L61, L62, L63, L64, L65, L66, L67, L68, L69, L70,
                                L71, L72, L73, L74, L75, L76, L77, L78, L79, L80};

    /**
     * Row counts paired with the column counts above.
     */
    private int R5 = 5, R6 = 6, R7 = 7, R8 = 8;
    private int level;
    private Random random;
    private int adj;// adjust
    private int direction;
    private ArrayList<Integer> values;
    private int row;
    private int column;
    private float width;// tile width
    private float height;// tile height
    private float woff;// width offset
    private float hoff;// height offset
    private float time;
    private int hint;
    private int extraHint;

    public Level(int level) {
        // Negative levels become 1 and anything above 880 becomes 880; 0 passes through and lands
        // on the first row, since (0 - 1) / 11 truncates to 0.
        if (level < 0) {
            this.level = 1;
        } else if (level > 880) {
            this.level = 880;
        } else {
            this.level = level;
        }
        random = new Random();
        // adj is 0 to 6 and shifts every tile value by the same amount, so the same row can
        // produce different value ranges.
        adj = random.nextInt(7);
        // direction cycles 0 to 10 across each block of 11 levels; for level 12 it is 1.
        direction = this.level % 11;
        // Level 11 uses L1 since 10 / 11 is 0, level 12 uses L2 and level 880 uses L80.
        values = genLevel(LEVELS[(this.level - 1) / 11]);
        // The 0 tile is skipped so it stays 0 whatever adj is.
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) != 0) values.set(i, values.get(i) + adj);
        }
        Collections.shuffle(values);
        // The tile count alone picks the layout. For L1, 4*12 + 2*6 = 60 tiles gives 5 rows of 12.
        // In each branch column*width + 2*woff comes to 1224 and row*height + 2*hoff to 640 or
        // 639, so the offsets split the spare space evenly on both sides. A count above 136
        // matches no branch and leaves row, column, sizes and time at 0.
        if (values.size() <= 60) {// 05x12;width=96;height=110
            row = R5;
            column = C12;
            width = 96; height = 110;
            woff = 36; hoff = 45;
            time = 160;
            hint = 6; extraHint = 8;
        } else if (values.size() <= 65) {// 05x13;width=92;height=105
            row = R5;
            column = C13;
            width = 92; height = 105;
            woff = 14; hoff = 57;
            time = 170;
            hint = 6; extraHint = 8;
        } else if (values.size() <= 78) {// 06x13;width=88;height=102
            row = R6;
            column = C13;
            width = 88; height = 102;
            woff = 40; hoff = 14;
            time = 210;
            hint = 8; extraHint = 10;
        } else if (values.size() <= 84) {// 06x14;width=84;height=97
            row = R6;
            column = C14;
            width = 84; height = 97;
            woff = 24; hoff = 29;
            time = 230;
            hint = 8; extraHint = 10;
        } else if (values.size() <= 90) {// 06x15;width=80;height=92
            row = R6;
            column = C15;
            width = 80; height = 92;
            woff = 12; hoff = 44;
            time = 250;
            hint = 9; extraHint = 12;
        } else if (values.size() <= 105) {// 07x15;width=76;height=88
            row = R7;
            column = C15;
            width = 76; height = 88;
            woff = 42; hoff = 12;
            time = 300;
            hint = 10; extraHint = 13;
        } else if (values.size() <= 112) {// 07x16;width=74;height=86
            row = R7;
            column = C16;
            width = 74; height = 86;
            woff = 20; hoff = 19;
            time = 330;
            hint = 11; extraHint = 14;
        } else if (values.size() <= 119) {// 07x17;width=72;height=84
            row = R7;
            column = C17;
            width = 72; height = 84;
            woff = 0; hoff = 26;
            time = 360;
            hint = 12; extraHint = 15;
        } else if (values.size() <= 136) {// 08x17;width=72;height=80
            row = R8;
            column = C17;
            width = 72; height = 80;
            woff = 0; hoff = 0;
            time = 440;
            hint = 14; extraHint = 18;
        }
    }

    public ArrayList<Integer> getValues() {
        return values;
    }

    public void setValues(ArrayList<Integer> values) {
        this.values = values;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWoff() {
        return woff;
    }

    public float getHoff() {
        return hoff;
    }

    /**
     * Levels up to 5 get 10 extra seconds: level 1 has 60 tiles, time 160, and returns 170.
     */
    public float getTime() {
        return level <= 5 ? time + 10 : time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public int getHint() {
        return hint;
    }

    public int getExtraHint() {
        return extraHint;
    }

    // Builds the tile values: each value of the first group four times, the next group twice,
    // the third six times and the fourth eight times, plus an optional 0 tile.
    private ArrayList<Integer> genLevel(int[] arr) {
        // Worked case L1 {0,0,12,6,0}: values 1 to 12 four times (48), then 13 to 18 twice (12);
        // the third and fourth loops start at 19 with limit 18 and add nothing, giving 60.
        ArrayList<Integer> result = new ArrayList<>();
        // The counters live outside the loops so each group starts one past the last value of the
        // group before; a group whose limit is below its start adds nothing and leaves the next
        // start unchanged.
        int i = 0, j = 0, k = 0, l = 0;
        for (int x = 0; x < 4; x++) {
            for (i = 1; i <= arr[2]; i++) {
                result.add(i);
            }
        }
        for (int x = 0; x < 2; x++) {
            for (j = i; j <= arr[2] + arr[3]; j++) {
                result.add(j);
            }
        }
        for (int x = 0; x < 6; x++) {
            for (k = j; k <= arr[1] + arr[2] + arr[3]; k++) {
                result.add(k);
            }
        }
        for (int x = 0; x < 8; x++) {
            for (l = k; l <= arr[0] + arr[1] + arr[2] + arr[3]; l++) {
                result.add(l);
            }
        }
        // The optional 0 tile makes the count odd, e.g. L4 gives 48 + 16 + 1 = 65.
        if (arr[4] > 0) {result.add(0);}
        return result;
    }

}
