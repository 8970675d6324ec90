/*
 * At compile time, collects every element annotated with AutoFind, groups them by the class that
 * declares them, and writes one generated finder source per class. process asks
 * findAndParseTargets for a map from declaring class to FinderCodeGenerater, then creates a source
 * file named by getFqcn and writes the text from generate. The generated class name is the
 * holder's binary name plus SUFFIX, the same name ViewFinder later loads with Class.forName.
 */
package com.bralazo.viewfinder.process;

import com.bralazo.viewfinder.annotations.AutoFind;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

@SupportedAnnotationTypes("com.bralazo.viewfinder.annotations.AutoFind")
@SupportedSourceVersion(SourceVersion.RELEASE_6)
public class AutoFindProcessor extends AbstractProcessor
{
    /**
     * Set in init, which the processing environment calls before any process round.
     */
    private Elements mElementUtils;
    private Types mTypeUtils;
    private Filer mFiler;

    /**
     * Must match the suffix ViewFinder appends in its runtime lookup, or no finder is found.
     */
    public static final String SUFFIX = "$$ViewFinder";
    static final String VIEW_TYPE = "android.view.View";

    @Override
    public synchronized void init(ProcessingEnvironment env)
    {
        super.init(env);
        mElementUtils = env.getElementUtils();
        mTypeUtils = env.getTypeUtils();
        mFiler = env.getFiler();
    }

    @Override
    public Set<String> getSupportedAnnotationTypes()
    {
        // Returns only AutoFind's canonical name, agreeing with the class-level annotation above.
        Set<String> supportTypes = new LinkedHashSet<String>();
        supportTypes.add(AutoFind.class.getCanonicalName());
        return supportTypes;
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv)
    {
        print("=======================");
        print("=======================");
        print("===========PROCESS============");
        print("=======================");
        print("=======================");
        Map<TypeElement, FinderCodeGenerater> targetClassMap = findAndParseTargets(roundEnv);
        for (Map.Entry<TypeElement, FinderCodeGenerater> entry : targetClassMap.entrySet())
        {
            TypeElement typeElement = entry.getKey();
            FinderCodeGenerater codeGenerater = entry.getValue();
            try
            {
                // Passing typeElement as the originating element ties the generated file to its
                // holder class for the build.
                JavaFileObject javaFileObject = mFiler.createSourceFile(codeGenerater.getFqcn(), typeElement);
                Writer writer = javaFileObject.openWriter();
                writer.write(codeGenerater.generate());
                writer.flush();
                writer.close();
            }
            catch (IOException e)
            {
                // An IO failure is only printed; the loop moves on to the next class, and that
                // holder gets no finder at runtime.
                e.printStackTrace();
            }
        }
        // Returning true claims AutoFind, so no later processor is asked to handle it.
        return true;
    }

    private Map<TypeElement, FinderCodeGenerater> findAndParseTargets(RoundEnvironment env)
    {
        print("=======================");
        print("=======================");
        print("===========findAndParseTargets============");
        print("=======================");
        print("=======================");
        Map<TypeElement, FinderCodeGenerater> codeGeneraterMap = new LinkedHashMap<TypeElement, FinderCodeGenerater>();
        // Each annotated element is handled on its own, so a failure on one is printed and skipped
        // without stopping the rest.
        for (Element element : env.getElementsAnnotatedWith(AutoFind.class))
        {
            try
            {
                addViewBindingToCodeGenerater(element, codeGeneraterMap);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return codeGeneraterMap;
    }

    private void addViewBindingToCodeGenerater(Element element, Map<TypeElement, FinderCodeGenerater> codeGeneraterMap)
    {
        // For a field, the enclosing element is its class; fields from the same class share one
        // generator through the map lookup below.
        TypeElement enclosingElement = (TypeElement) element.getEnclosingElement();
        TypeMirror elementType = element.asType();
        String name = element.getSimpleName().toString();
        // The field's declared type as source text, used for any cast in the generated assignment.
        String type = elementType.toString();
        FinderCodeGenerater codeGenerater = codeGeneraterMap.get(enclosingElement);
        if (codeGenerater == null)
        {
            String targetType = enclosingElement.getQualifiedName().toString();
            String classPackage = getPackageName(enclosingElement);
            // getClassName gives a binary-style name such as Outer$Inner, so the result is
            // Outer$Inner$$ViewFinder.
            String className = getClassName(enclosingElement, classPackage) + SUFFIX;
            codeGenerater = new FinderCodeGenerater(classPackage, className, targetType);
            codeGeneraterMap.put(enclosingElement, codeGenerater);
        }

        ViewBinding binding = new ViewBinding(name, type);
        codeGenerater.addView(binding);
    }

    private String getPackageName(TypeElement type)
    {
        return mElementUtils.getPackageOf(type).getQualifiedName().toString();
    }

    // Nested class names use '$' in their binary form
    private static String getClassName(TypeElement type, String packageName)
    {
        // Drops the package prefix and its dot: for package com.example (11 characters) and type
        // com.example.Outer.Inner, substring(12) gives Outer.Inner, which becomes Outer$Inner.
        int packageLen = packageName.length() + 1;
        return type.getQualifiedName().toString().substring(packageLen).replace('.', '$');
    }

    private void print(String message)
    {
        // Reports each message as a NOTE diagnostic, which the compiler shows without failing the
        // build.
        processingEnv.getMessager().printMessage(Diagnostic.Kind.NOTE, message);
    }
}
