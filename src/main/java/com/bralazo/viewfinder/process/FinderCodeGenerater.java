/*
 * Builds the Java source text of one finder class for a single holder class. The processor adds a
 * ViewBinding per annotated field, then calls generate, which writes a class implementing
 * ViewsFinder for the holder type whose findViews assigns each field by looking up an id of the
 * same name.
 */
package com.bralazo.viewfinder.process;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * @Description: Generate ViewFinder java source code.
 */
public class FinderCodeGenerater
{
    private String mClassPackage;
    private String mClassName;
    private String mTargetClass;

    /**
     * Insertion order keeps the assignments in the order the fields were added.
     */
    private final Set<ViewBinding> viewBindings = new LinkedHashSet<ViewBinding>();

    public FinderCodeGenerater(String classPackage, String className, String targetClass)
    {
        mClassPackage = classPackage;
        mClassName = className;
        mTargetClass = targetClass;
    }

    public String generate()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("// Auto generated code \n");
        builder.append("package ").append(mClassPackage).append(";\n\n");
        builder.append("import com.bralazo.viewfinder.finder.ViewsFinder;\n");
        builder.append("import android.view.View;\n");
        builder.append("import com.bralazo.viewfinder.finder.ViewFinder;\n");
        builder.append('\n');
        builder.append("public class ").append(mClassName);
        // Produces, for example, public class Outer$Inner$$ViewFinder<T extends
        // com.example.Outer.Inner> implements ViewsFinder<T> {.
        builder.append("<T extends ").append(mTargetClass).append(">").append(" implements ViewsFinder<T>");
        builder.append(" {\n");

        emitInject(builder);

        builder.append('\n');
        builder.append("}\n");
        return builder.toString();
    }

    private void emitInject(StringBuilder builder)
    {
        // findViews override
        builder.append("  @Override ").append("public void findViews(T viewHolder, Object viewSource, ViewFinder viewFinder) {\n");
        // emit view binding code
        for (ViewBinding viewBinding : viewBindings)
        {
            emitViewInjection(builder, viewBinding);
        }
        builder.append("  }\n");
    }

    private void emitViewInjection(StringBuilder builder, ViewBinding viewBinding)
    {
        // Assigns the field directly, so the generated class, placed in the holder's package,
        // needs the field to be non-private.
        builder.append("viewHolder.").append(viewBinding.getName()).append(" = ");
        if (viewBinding.requiresCast())
        {
            builder.append("(").append(viewBinding.getType()).append(")");
        }
        // The view id is R.id plus the field name, so a field title yields
        // viewFinder.findView(viewSource,R.id.title).
        builder.append("viewFinder.findView(viewSource,R.id.").append(viewBinding.getName()).append(");");
    }

    /**
     * Same name the processor hands to the Filer, for example com.example.Outer$Inner$$ViewFinder.
     */
    String getFqcn()
    {
        return mClassPackage + "." + mClassName;
    }

    public void addView(ViewBinding binding)
    {
        viewBindings.add(binding);
    }
}
