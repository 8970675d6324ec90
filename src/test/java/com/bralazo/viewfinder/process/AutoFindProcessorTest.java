/*
 * Runs javac in-process on small sources and checks the finder sources the AutoFind processor
 * writes. Passing the test classpath lets javac find the processor there; generated sources go to
 * gen through -s and classes to out through -d.
 */
package com.bralazo.viewfinder.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AutoFindProcessorTest
{
    @Rule
    public TemporaryFolder mTemp = new TemporaryFolder();

    @Test
    public void javacFindsTheProcessorAndWritesAFinderPerHolder() throws Exception
    {
        File holder = write("Holder.java", "package app;\n"
                + "import android.view.View;\n"
                + "import android.widget.TextView;\n"
                + "import com.bralazo.viewfinder.annotations.AutoFind;\n"
                + "public class Holder {\n"
                + "  @AutoFind TextView title;\n"
                + "  @AutoFind View divider;\n"
                + "  public static class Inner { @AutoFind View footer; }\n"
                + "}\n");
        // AutoFind on a class rather than a field; the expected file list shows it yields no
        // finder.
        File marked = write("Marked.java", "package app;\n"
                + "@com.bralazo.viewfinder.annotations.AutoFind public class Marked {}\n");
        // Supplies the title, divider and footer ids that the generated findView calls reference,
        // so the finders compile and the result can be 0.
        File r = write("R.java", "package app;\n"
                + "public final class R { public static final class id {\n"
                + "  public static final int title = 1, divider = 2, footer = 3; } }\n");
        File out = mTemp.newFolder("out");
        File gen = mTemp.newFolder("gen");

        int result = ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-cp", System.getProperty("java.class.path"), "-d", out.getPath(), "-s", gen.getPath(),
                holder.getPath(), marked.getPath(), r.getPath());

        assertEquals(0, result);
        String[] generated = new File(gen, "app").list();
        Arrays.sort(generated);
        // One finder per class with annotated fields, with nested classes named as in
        // Holder$Inner; sorting makes the check independent of listing order.
        assertEquals(Arrays.asList("Holder$$ViewFinder.java", "Holder$Inner$$ViewFinder.java"), Arrays.asList(generated));
        // The generated inner finder was compiled in the same javac run.
        assertTrue(new File(out, "app/Holder$Inner$$ViewFinder.class").exists());
        String finder = new String(Files.readAllBytes(new File(gen, "app/Holder$$ViewFinder.java").toPath()), StandardCharsets.UTF_8);
        // TextView needs a cast from findView's View result, while the View field divider is
        // assigned directly.
        assertTrue(finder, finder.contains("viewHolder.title = (android.widget.TextView)viewFinder.findView(viewSource,R.id.title);"));
        assertTrue(finder, finder.contains("viewHolder.divider = viewFinder.findView(viewSource,R.id.divider);"));
    }

    private File write(String name, String source) throws Exception
    {
        File file = mTemp.newFile(name);
        Files.write(file.toPath(), source.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
