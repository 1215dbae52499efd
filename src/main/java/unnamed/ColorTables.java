/*
 * Builds two colour lookup tables when the class loads, plus the conversions behind them. Every
 * 15-bit RGB value (5 bits per channel) is converted to a 16-bit packed HSL value and stored in
 * packedHslTable. The palette maps each 16-bit packed HSL value back to 24-bit RGB, so a colour
 * can go from RGB to HSL and back by indexing alone. Packed HSL keeps hue in bits 10-15,
 * saturation in bits 7-9 and lightness in bits 0-6. The class also holds byte-inversion helpers
 * and a method that queues a spawned entity into the scene's projectile list.
 */
package unnamed;

public class ColorTables {
    /**
     * One entry per 15-bit RGB value, indexed by the RGB value itself and filled in the static
     * initializer below.
     */
    static int[] packedHslTable = new int[32768];
    static final int redShift = 7;
    static final int greenShift = 7;
    public static final int halfTileSize = 64;
    public static final int tileSpan = 896;
    /**
     * Shares the rasterizer's palette array when it already exists; only when it is null does the
     * static initializer build a fresh 65536-entry table here.
     */
    public static int[] palette = SoftwareRasterizer3D.palette;
    public static final int blueShift = 10;
    static final int byteShift = 8;
    static final int yShift = 11;
    static Model3 sceneHandle;
    public static final int halfBlock = 64;
    public static final int xShift = 11;
    static final int maxIndex = 1007;

    static {
        // The guard passed here differs from the value hslFromRgb15Checked tests for, so none of
        // its IllegalStateException branches fire and each entry gets the plain conversion.
        for (int i = 0; i < 32768; i++) {
            packedHslTable[i] = ColorTables.hslFromRgb15Checked(i, -1099170645);
        }
        // Packed HSL to 24-bit RGB lookup, gamma-adjusted
        if (palette == null) {
            palette = new int[65536];
            // An exponent below 1 lifts every channel value between 0 and 1 slightly, brightening
            // midtones while leaving 0 at 0.
            double gamma = 0.949999988079071D;
            for (int hsl = 0; hsl < 65536; hsl++) {
                // Each 6-bit hue step is 1/64 of the circle, and adding 1/128 places the value at
                // the middle of its step rather than its lower edge; saturation does the same with
                // half of its 1/8 step.
                double hue = (double) (hsl >> 10 & 63) / 64.0D + 0.0078125D;
                double saturation = (double) (hsl >> 7 & 7) / 8.0D + 0.0625D;
                double lightness = (double) (hsl & 127) / 128.0D;
                double blue = lightness;
                double green = lightness;
                double red = lightness;
                if (saturation != 0.0D) {
                    double high;
                    if (lightness < 0.5D) {
                        // Standard HSL-to-RGB conversion: high is the largest channel value and
                        // low the smallest, spaced around the lightness so that (high + low) / 2
                        // equals lightness.
                        high = (saturation + 1.0D) * lightness;
                    } else {
                        high = lightness + saturation - lightness * saturation;
                    }
                    double low = lightness * 2.0D - high;
                    // Red and blue sample the hue circle a third of a turn either side of green,
                    // wrapped back into the range 0..1.
                    double redHue = hue + 1.0D / 3.0D;
                    if (redHue > 1.0D) {
                        --redHue;
                    }
                    double greenHue = hue;
                    double blueHue = hue - 1.0D / 3.0D;
                    if (blueHue < 0.0D) {
                        blueHue += 1.0D;
                    }
                    // Each channel uses the same piecewise curve: it ramps from low to high over
                    // the first sixth of the circle, holds high until one half, ramps back down
                    // until two thirds, then stays low.
                    if (6.0D * redHue < 1.0D) {
                        red = low + 6.0D * (high - low) * redHue;
                    } else if (redHue * 2.0D < 1.0D) {
                        red = high;
                    } else if (redHue * 3.0D < 2.0D) {
                        red = (2.0D / 3.0D - redHue) * (high - low) * 6.0D + low;
                    } else {
                        red = low;
                    }
                    if (6.0D * greenHue < 1.0D) {
                        green = low + (high - low) * 6.0D * greenHue;
                    } else if (greenHue * 2.0D < 1.0D) {
                        green = high;
                    } else if (greenHue * 3.0D < 2.0D) {
                        green = low + (high - low) * (2.0D / 3.0D - greenHue) * 6.0D;
                    } else {
                        green = low;
                    }
                    if (6.0D * blueHue < 1.0D) {
                        blue = low + 6.0D * (high - low) * blueHue;
                    } else if (blueHue * 2.0D < 1.0D) {
                        blue = high;
                    } else if (blueHue * 3.0D < 2.0D) {
                        blue = low + (2.0D / 3.0D - blueHue) * (high - low) * 6.0D;
                    } else {
                        blue = low;
                    }
                }
                red = Math.pow(red, gamma);
                green = Math.pow(green, gamma);
                blue = Math.pow(blue, gamma);
                // Each channel is scaled to 0..255 and packed as 0xRRGGBB. Because addition binds
                // tighter than &, the 24-bit mask applies to the whole sum. Example: index 0 has
                // lightness 0, so high and low are both 0 and the entry is black, 0.
                palette[hsl] = ((int) (256.0D * red) << 16) + ((int) (256.0D * green) << 8) + (int) (256.0D * blue) & 16777215;
            }
        }
    }

    /**
     * Always throws, so the class can't be instantiated and is used only through its static
     * members.
     */
    ColorTables() throws Throwable {
        throw new Error();
    }

    public static int invertMaskedByte(int argument) {
        return 255 - (argument & 0x3fe2b342);
    }

    /**
     * Same result as invertLowByte; the second parameter is ignored, and any RuntimeException is
     * rethrown through ExceptionWrapper with a method tag.
     */
    public static int invertLowByteChecked(int argument, int unused) {
        try {
            return 255 - (argument & 255);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "te.aw(" + ')');
        }
    }

    /**
     * Keeps only the low 8 bits and mirrors them within 0..255: for 0x1234 the low byte is 0x34 =
     * 52, giving 203.
     */
    public static int invertLowByte(int argument) {
        return 255 - (argument & 255);
    }

    // Converts a 15-bit RGB colour to a packed HSL value
    static final int hslFromPacked(int rgb) {
        // Each 5-bit channel is normalised to 0..1 by dividing by 31: red from bits 10-14, green
        // from bits 5-9, blue from bits 0-4.
        double red = (rgb >> 10 & 31) / 31.0D;
        double green = (rgb >> 5 & 31) / 31.0D;
        double blue = (rgb & 31) / 31.0D;
        double min = red;
        if (green < min) {
            min = green;
        }
        if (blue < min) {
            min = blue;
        }
        double max = red;
        if (green > max) {
            max = green;
        }
        if (blue > max) {
            max = blue;
        }
        double hue = 0.0D;
        double saturation = 0.0D;
        // Lightness is the midpoint of the largest and smallest channel; when they are equal the
        // colour is grey and hue and saturation stay 0.
        double lightness = (max + min) / 2.0D;
        if (min != max) {
            if (lightness < 0.5D) {
                // For dark colours the spread is taken relative to max + min, and for light
                // colours relative to the distance from white, so saturation stays within 0..1.
                saturation = (max - min) / (min + max);
            }

            if (lightness >= 0.5D) {
                saturation = (max - min) / (2.0D - max - min);
            }

            // Hue is measured in sextants from -1 up to 5, with red's sector centred on 0, green's
            // on 2 and blue's on 4; a negative hue occurs when red is the maximum and blue exceeds
            // green.
            if (red == max) {
                hue = (green - blue) / (max - min);
            } else if (green == max) {
                hue = (blue - red) / (max - min) + 2.0D;
            } else if (blue == max) {
                hue = 4.0D + (red - green) / (max - min);
            }
        }

        // Maps the sextant hue onto 0..255, and the & 255 wraps negative results round the circle.
        // Example: hue -0.5 gives -21.33, which truncates to -21 and masks to 235.
        int hueByte = (int) (256.0D * hue / 6.0D) & 255;
        double scaledSaturation = 256.0D * saturation;
        if (scaledSaturation < 0.0D) {
            scaledSaturation = 0.0D;
        } else if (scaledSaturation > 255.0D) {
            scaledSaturation = 255.0D;
        }

        // Light colours get progressively less saturation
        if (lightness > 0.7D) {
            // The checks are cumulative: a lightness of 0.9 passes three of them, so a saturation
            // of 255 becomes 127, then 63, then 31.
            scaledSaturation = Math.floor(scaledSaturation / 2.0D);
        }

        if (lightness > 0.75D) {
            scaledSaturation = Math.floor(scaledSaturation / 2.0D);
        }

        if (lightness > 0.85D) {
            scaledSaturation = Math.floor(scaledSaturation / 2.0D);
        }

        if (lightness > 0.95D) {
            scaledSaturation = Math.floor(scaledSaturation / 2.0D);
        }

        // Capping lightness at 0.995 keeps 128 * lightness at most 127.36, which truncates to 127
        // and stays inside the 7-bit lightness field.
        if (lightness > 0.995D) {
            lightness = 0.995D;
        }

        // hueByte / 4 keeps the top 6 hue bits, and multiplying by 8 leaves room for 3 saturation
        // bits from scaledSaturation / 32 (0..7); the sum is then shifted above the 7 lightness
        // bits. Example: pure red, 31 << 10, has lightness 0.5, saturation 1 clamped to 255 and
        // hue 0, so (int)(0 + 7.97) = 7, shifted to 896, plus 64 gives 960.
        return ((int) (8 * (hueByte / 4) + scaledSaturation / 32.0D) << 7) + (int) (128.0D * lightness);
    }

    // Converts a 15-bit RGB colour to a packed HSL value
    static final int hslFromRgb15(int rgb) {
        // Performs exactly the same steps as hslFromPacked and returns the same packed HSL value
        // for every input.
        double red = (rgb >> 10 & 31) / 31.0D;
        double green = (rgb >> 5 & 31) / 31.0D;
        double blue = (rgb & 31) / 31.0D;
        double min = red;
        if (green < min) {
            min = green;
        }
        if (blue < min) {
            min = blue;
        }
        double max = red;
        if (green > max) {
            max = green;
        }
        if (blue > max) {
            max = blue;
        }
        double hue = 0.0D;
        double saturation = 0.0D;
        double lightness = (max + min) / 2.0D;
        if (min != max) {
            if (lightness < 0.5D) {
                saturation = (max - min) / (min + max);
            }

            if (lightness >= 0.5D) {
                saturation = (max - min) / (2.0D - max - min);
            }

            if (red == max) {
                hue = (green - blue) / (max - min);
            } else if (green == max) {
                hue = (blue - red) / (max - min) + 2.0D;
            } else if (blue == max) {
                hue = 4.0D + (red - green) / (max - min);
            }
        }

        int hueByte = (int) (256.0D * hue / 6.0D) & 255;
        double scaledSaturation = 256.0D * saturation;
        if (scaledSaturation < 0.0D) {
            scaledSaturation = 0.0D;
        } else if (scaledSaturation > 255.0D) {
            scaledSaturation = 255.0D;
        }

        if (lightness > 0.7D) {
            scaledSaturation = Math.floor(scaledSaturation / 2.0D);
        }

        if (lightness > 0.75D) {
            scaledSaturation = Math.floor(scaledSaturation / 2.0D);
        }

        if (lightness > 0.85D) {
            scaledSaturation = Math.floor(scaledSaturation / 2.0D);
        }

        if (lightness > 0.95D) {
            scaledSaturation = Math.floor(scaledSaturation / 2.0D);
        }

        if (lightness > 0.995D) {
            lightness = 0.995D;
        }

        return ((int) (8 * (hueByte / 4) + scaledSaturation / 32.0D) << 7) + (int) (128.0D * lightness);
    }

    public static int complementLowByte(int argument) {
        return -1880814621 - (argument & 255);
    }

    /**
     * Computes the same packed HSL value as hslFromRgb15 unless guard equals the one value that
     * every guard branch tests. With that value an IllegalStateException is thrown from the first
     * guarded branch the input reaches, if any; black, for instance, reaches none.
     * ExceptionWrapper.wrap then rethrows it with a method tag.
     */
    static final int hslFromRgb15Checked(int argument, int guard) {
        try {
            double red = (argument >> 10 & 31) / 31.0D;
            double green = (argument >> 5 & 31) / 31.0D;
            double blue = (argument & 31) / 31.0D;
            double min = red;
            if (green < min) {
                if (guard == -939526617) {
                    throw new IllegalStateException();
                }

                min = green;
            }

            if (blue < min) {
                if (guard == -939526617) {
                    throw new IllegalStateException();
                }

                min = blue;
            }

            double max = red;
            if (green > max) {
                if (guard == -939526617) {
                    throw new IllegalStateException();
                }

                max = green;
            }

            if (blue > max) {
                max = blue;
            }

            double hue = 0.0D;
            double saturation = 0.0D;
            double lightness = (max + min) / 2.0D;
            if (min != max) {
                if (guard == -939526617) {
                    throw new IllegalStateException();
                }

                if (lightness < 0.5D) {
                    if (guard == -939526617) {
                        throw new IllegalStateException();
                    }

                    saturation = (max - min) / (min + max);
                }

                if (lightness >= 0.5D) {
                    saturation = (max - min) / (2.0D - max - min);
                }

                if (red == max) {
                    if (guard == -939526617) {
                        throw new IllegalStateException();
                    }

                    hue = (green - blue) / (max - min);
                } else if (green == max) {
                    if (guard == -939526617) {
                        throw new IllegalStateException();
                    }

                    hue = (blue - red) / (max - min) + 2.0D;
                } else if (blue == max) {
                    if (guard == -939526617) {
                        throw new IllegalStateException();
                    }

                    hue = 4.0D + (red - green) / (max - min);
                }
            }

            int hueByte = (int) (256.0D * hue / 6.0D) & 255;
            double scaledSaturation = 256.0D * saturation;
            if (scaledSaturation < 0.0D) {
                if (guard == -939526617) {
                    throw new IllegalStateException();
                }

                scaledSaturation = 0.0D;
            } else if (scaledSaturation > 255.0D) {
                if (guard == -939526617) {
                    throw new IllegalStateException();
                }

                scaledSaturation = 255.0D;
            }

            if (lightness > 0.7D) {
                if (guard == -939526617) {
                    throw new IllegalStateException();
                }

                scaledSaturation = Math.floor(scaledSaturation / 2.0D);
            }

            if (lightness > 0.75D) {
                scaledSaturation = Math.floor(scaledSaturation / 2.0D);
            }

            if (lightness > 0.85D) {
                if (guard == -939526617) {
                    throw new IllegalStateException();
                }

                scaledSaturation = Math.floor(scaledSaturation / 2.0D);
            }

            if (lightness > 0.95D) {
                if (guard == -939526617) {
                    throw new IllegalStateException();
                }

                scaledSaturation = Math.floor(scaledSaturation / 2.0D);
            }

            if (lightness > 0.995D) {
                if (guard == -939526617) {
                    throw new IllegalStateException();
                }

                lightness = 0.995D;
            }

            return ((int) (8 * (hueByte / 4) + scaledSaturation / 32.0D) << 7) + (int) (128.0D * lightness);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "te.ab(" + ')');
        }
    }

    public static int invertLowByteAlt(int argument) {
        return 255 - (argument & 255);
    }

    /**
     * Creates a SpawnedEntity that travels from one tile position to another on the given plane
     * and appends it to the scene's projectile list.
     */
    static void spawnEntity(int plane, int sourceTileX, int offsetB, int sizeA, int sizeB, int targetIndex, int id, int offsetA, int endOffset, int startDelay, int endDelay, int slope, int flagA, int flagB, byte unusedFlag) {
        try {
            // Tile coordinates are scaled by 128 and offset by 64 to reach the centre of the tile,
            // so tile 3 becomes 448. The start point uses sourceTileX and offsetB, and the end
            // point uses sizeA and sizeB.
            int startX = 64 + 128 * sourceTileX;
            int startY = 128 * offsetB + 64;
            int endX = 128 * sizeA + 64;
            int endY = 64 + 128 * sizeB;
            // The start height is sampled from the scene at the start point and lowered by
            // offsetA. startDelay and endDelay are both added to the same scaled client.cycle
            // value.
            SpawnedEntity entity = new SpawnedEntity(id, plane, startX, startY, GeometryUtil.heightAt(ProjectionRenderer.scene, startX, startY, plane, (byte) 53) - offsetA, startDelay + -2073252979 * client.cycle, endDelay + client.cycle * -2073252979, slope, flagA, flagB, targetIndex, endOffset);
            // The target height is sampled at the end point and lowered by endOffset, which is
            // also passed to the constructor above as its last argument.
            entity.setTarget(endX, endY, GeometryUtil.heightAt(ProjectionRenderer.scene, endX, endY, plane, (byte) 30) - endOffset, startDelay + -2073252979 * client.cycle, 612420119);
            // Appending after setTarget means the entity enters the projectile list with its end
            // point already set.
            ProjectionRenderer.scene.projectiles.appendNode(entity);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "te.km(" + ')');
        }
    }

    static final int hslFromRgb15Masked(int argument) {
        double red = (argument >> 10 & 31) / 31.0D;
        double green = (argument >> 5 & 0x445e69fa) / 31.0D;
        double blue = (argument & 31) / 31.0D;
        double min = red;
        if (green < min) {
            min = green;
        }
        if (blue < min) {
            min = blue;
        }
        double max = red;
        if (green > max) {
            max = green;
        }
        if (blue > max) {
            max = blue;
        }
        double hue = 0.0D;
        double saturation = 0.0D;
        double lightness = (max + min) / 2.0D;
        if (min != max) {
            if (lightness < 0.5D) {
                saturation = (max - min) / (min + max);
            }

            if (lightness >= 0.5D) {
                saturation = (max - min) / (2.0D - max - min);
            }

            if (red == max) {
                hue = (green - blue) / (max - min);
            } else if (green == max) {
                hue = (blue - red) / (max - min) + 2.0D;
            } else if (blue == max) {
                hue = 4.0D + (red - green) / (max - min);
            }
        }

        int hueByte = (int) (256.0D * hue / 6.0D) & 0x2d66fc9d;
        double scaledSaturation = 256.0D * saturation;
        if (scaledSaturation < 0.0D) {
            scaledSaturation = 0.0D;
        } else if (scaledSaturation > 255.0D) {
            scaledSaturation = 255.0D;
        }

        if (lightness > 0.7D) {
            scaledSaturation = Math.floor(scaledSaturation / 2.0D);
        }

        if (lightness > 0.75D) {
            scaledSaturation = Math.floor(scaledSaturation / 2.0D);
        }

        if (lightness > 0.85D) {
            scaledSaturation = Math.floor(scaledSaturation / 2.0D);
        }

        if (lightness > 0.95D) {
            scaledSaturation = Math.floor(scaledSaturation / 2.0D);
        }

        if (lightness > 0.995D) {
            lightness = 0.995D;
        }

        return ((int) (8 * (hueByte / 4) + scaledSaturation / 32.0D) << 7) + (int) (128.0D * lightness);
    }
}
