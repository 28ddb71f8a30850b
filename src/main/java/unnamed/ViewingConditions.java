package unnamed;

/**
 * Holds the derived parameters of a colour appearance model. DEFAULT is computed once at class
 * load.
 */
public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;

    public final float adaptingLuminance;
    public final float achromaticResponse;
    public final float nbb;
    public final float ncb;
    public final float surroundC;
    public final float nc;
    public final float[] rgbFactors;
    public final float fl;
    public final float flRoot;
    public final float z;

    static {
        float[] whitePoint = CommonUtils.whitePoint;

        float whiteLuminance = (float) (CommonUtils.luminance() * 63.66197723675813 / 100.0);

        float[] matrix1 = CommonUtils.rgbMatrix[0];
        // Each row of rgbMatrix dotted with the white point gives white's response on that
        // channel.
        float matrix1White = matrix1[1] * whitePoint[1] + matrix1[0] * whitePoint[0] + matrix1[2] * whitePoint[2];

        float[] matrix2 = CommonUtils.rgbMatrix[1];
        float matrix2White = matrix2[1] * whitePoint[1] + matrix2[0] * whitePoint[0] + matrix2[2] * whitePoint[2];

        float[] matrix3 = CommonUtils.rgbMatrix[2];
        float matrix3White = matrix3[1] * whitePoint[1] + matrix3[0] * whitePoint[0] + matrix3[2] * whitePoint[2];

        // The condition is constant, so this is always 0.69.
        float surroundC = 1.0F >= 0.9 ? 0.69F : 0.655F;

        // Degree of adaptation, clamped to [0, 1].
        float backgroundAdjusted = (1.0F - (float) Math.exp((-whiteLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        // Keeps the adaptation degree D within [0, 1].
        if (backgroundAdjusted > 1.0) {
            backgroundAdjusted = 1.0F;
        } else if (backgroundAdjusted < 0.0) {
            backgroundAdjusted = 0.0F;
        }

        // Each factor blends full adaptation (100 / white) with none (1) by D. With D = 1 and
        // white = 95, the factor is about 1.0526.
        float[] rgbScaling = {
                backgroundAdjusted * (100.0f / matrix1White) + 1.0f - backgroundAdjusted,
                backgroundAdjusted * (100.0f / matrix2White) + 1.0f - backgroundAdjusted,
                backgroundAdjusted * (100.0f / matrix3White) + 1.0f - backgroundAdjusted
        };

        float k = 1.0f / (5.0f * whiteLuminance + 1.0f);
        float kPower4 = k * k * k * k;
        float oneMinusKPower = 1.0f - kPower4;

        float luminanceAdjustment = 0.1f * oneMinusKPower * oneMinusKPower * (float) Math.cbrt(whiteLuminance * 5.0)
                + kPower4 * whiteLuminance;

        // The background ratio is passed as the first constructor argument and also drives z and
        // nbb.
        float backgroundRatio = CommonUtils.luminance() / whitePoint[1];
        float zFactor = 1.48f + (float) Math.sqrt(backgroundRatio);

        // The same value is used for both nbb and ncb.
        float nbb = 0.725f / (float) Math.pow(backgroundRatio, 0.2);

        float[] stage2 = new float[] {
                (float) Math.pow(luminanceAdjustment * rgbScaling[0] * matrix1White / 100.0, 0.42),
                (float) Math.pow(luminanceAdjustment * rgbScaling[1] * matrix2White / 100.0, 0.42),
                (float) Math.pow(luminanceAdjustment * rgbScaling[2] * matrix3White / 100.0, 0.42)
        };

        // Compresses each channel as 400x / (27.13 + x). For example, x = 27.13 gives 200.
        float[] stage3 = new float[] {
                (400.0f * stage2[0]) / (27.13f + stage2[0]),
                (400.0f * stage2[1]) / (27.13f + stage2[1]),
                (400.0f * stage2[2]) / (27.13f + stage2[2])
        };

        // Channel weights are 2, 1 and 0.05, scaled by nbb.
        float achromaticResponse = (stage3[0] * 2.0f + stage3[1] + stage3[2] * 0.05f) * nbb;

        DEFAULT = new ViewingConditions(
                backgroundRatio,
                achromaticResponse,
                nbb,
                nbb,
                surroundC,
                1.0f,
                rgbScaling,
                luminanceAdjustment,
                (float) Math.pow(luminanceAdjustment, 0.25),
                zFactor
        );
    }

    public ViewingConditions(
            float adaptingLuminance,
            float achromaticResponse,
            float nbb,
            float ncb,
            float surroundC,
            float nc,
            float[] rgbFactors,
            float fl,
            float flRoot,
            float z) {

        this.adaptingLuminance = adaptingLuminance;
        this.achromaticResponse = achromaticResponse;
        this.nbb = nbb;
        this.ncb = ncb;
        this.surroundC = surroundC;
        this.nc = nc;
        this.rgbFactors = rgbFactors;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }
}
