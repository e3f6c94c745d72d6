// Runs the jetifier (android.support -> androidx) on one aar: java -cp <jetifier jars> Jetify.java in.aar out.aar
// Called by build/android-res.sh; jetifier-standalone is not served, so this drives jetifier-processor.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.*;
import java.io.File;
import java.util.Collections;
public class Jetify {
    public static void main(String[] a) {
        // The boolean flags and the null are passed through to jetifier-processor unchanged.
        Processor p = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        // Needs both arguments: the input aar first, then the output path. With fewer, this throws
        // ArrayIndexOutOfBoundsException before the transform runs.
        TransformationResult r = p.transform2(Collections.singleton(new FileMapping(new File(a[0]), new File(a[1]))), false, false);
        // Prints the result object's toString as a log line.
        System.out.println("jetified " + a[0] + " -> " + a[1] + " : " + r);
    }
}
