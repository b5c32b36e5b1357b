/*
 * Reads the layout for the current chapter and level of a GameScreen into an integer table with
 * nine values per row, taken from a text resource. The constructor loads at once. loadMap picks
 * the resource name and fixed row count for each chapter and level pair. readMapFile then streams
 * the file, builds numbers from digits and minus signs, and fills the table row by row. When scale
 * is 1, column 6 of every row is lowered by 80 after reading.
 */
package unnamed;

import java.io.InputStream;

public final class MapLoader {

    private GameScreen gameState;
    /**
     * Holds rows × 9 values, where the row count is fixed per level in loadMap rather than taken
     * from the file.
     */
    public int[][] mapData;

    /**
     * chapter, level and scale must already be set, because the map loads here.
     */
    public MapLoader(GameScreen gameState) {
        this.gameState = gameState;
        loadMap();
    }

    public final void loadMap() {
        // A chapter and level pair not listed here leaves mapData as it was, which is still null
        // on the first load.
        switch (gameState.chapter) {
            case 1:
                switch (gameState.level) {
                    case 1:
                        mapData = readMapFile("sc11", 17);
                        break;
                    case 2:
                        mapData = readMapFile("sc12", 15);
                        break;
                    case 3:
                        mapData = readMapFile("sc13", 9);
                        break;
                    case 4:
                        mapData = readMapFile("sc14", 1);
                        break;
                }
                break;
            case 2:
                switch (gameState.level) {
                    case 1:
                        mapData = readMapFile("sc21", 26);
                        break;
                    case 2:
                        mapData = readMapFile("sc22", 14);
                        break;
                    case 3:
                        mapData = readMapFile("sc23", 1);
                        break;
                 
                }
                break;
            case 3:
                switch (gameState.level) {
                    case 1:
                        mapData = readMapFile("sc31", 40);
                        break;
                   
                }
                break;
            case 4:
                switch (gameState.level) {
                    case 1:
                        mapData = readMapFile("sc41", 32);
                        break;           
                    case 2:
                        mapData = readMapFile("sc42", 23);
                        break;
                    case 3:
                        mapData = readMapFile("sc43", 1);
                        break;
                }
                break;
            case 5:
                switch (gameState.level) {
                    case 1:
                        mapData = readMapFile("sc51", 47);
                        break;
                    case 2:
                        mapData = readMapFile("sc52", 25);
                        break;
                }
                break;
        }

        // Changes only column index 6, so a stored 200 becomes 120.
        if (gameState.scale == 1) {
            for (int i = 0; i < mapData.length; i++) {
                mapData[i][6] -= 80;
            }
        }
    }

    private int[][] readMapFile(String mapName, int rows) {
        try {
            // If the file holds fewer than rows × 9 numbers, the remaining cells stay 0. More than
            // that throws ArrayIndexOutOfBoundsException.
            int[][] mapArray = new int[rows][9];
            StringBuffer numberBuffer = new StringBuffer();
            int arrayIndex = 0;
            // A missing resource yields null, so the first read fails and is rethrown.
            InputStream is = getClass().getResourceAsStream("/file/" + mapName + ".txt");
            int currentCharCode;

            // Any character that is neither a digit nor '-' ends the current number. For example,
            // "12,-3\n" stores 12 at [0][0] and -3 at [0][1], and number index 10 lands at [1][1].
            while ((currentCharCode = is.read()) != -1) {
                if ((currentCharCode >= '0' && currentCharCode <= '9') || currentCharCode == '-') {
                    numberBuffer.append((char) currentCharCode);
                } else {
                    // A number is stored only when a separator follows it, so the file must end
                    // with a separator after its last value.
                    if (numberBuffer.length() > 0) {
                        // A lone "-" makes parseInt throw NumberFormatException, which escapes
                        // through the catch below.
                        mapArray[arrayIndex / 9][arrayIndex % 9] = Integer.parseInt(numberBuffer.toString());
                        numberBuffer.setLength(0);
                        arrayIndex++;
                    }
                }
            }

            is.close();
            return mapArray;
        } catch (Throwable e) {
            // Any failure reaches the constructor's caller as the original throwable, without a
            // checked-exception declaration.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
