/*
 * Holds fixed annotation ClassIds and checks a compiled Kotlin class for the repeatable-container
 * meta-annotation. Both values are built once in the init block, on first use of the object. The
 * check passes a scanner to loadClassAnnotations; the scanner sets a shared BooleanRef when it
 * meets the target id, and the caller reads that flag after loading returns.
 */
package app.reflect

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId

object AnnotationRegistry {
	// 一组注解的 ClassId
	val METADATA_ANNOTATIONS: Set<ClassId>
	// Repeatable 注解的 ClassId
	val REPEATABLE_ANNOTATION: ClassId

	init {
		// LinkedHashSet keeps the listed order and drops duplicates; ClassId.topLevel treats each
		// name as a top-level class.
		METADATA_ANNOTATIONS = listOf(
			JvmAnnotationNames.METADATA_FQ_NAME,
			JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION,
			JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION,
			JvmAnnotationNames.TARGET_ANNOTATION,
			JvmAnnotationNames.RETENTION_ANNOTATION,
			JvmAnnotationNames.DOCUMENTED_ANNOTATION
		).mapTo(LinkedHashSet<ClassId>(), ClassId::topLevel)
		REPEATABLE_ANNOTATION = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)
	}

	fun getRepeatableAnnotationId() = REPEATABLE_ANNOTATION
	fun getMetadataAnnotations() = METADATA_ANNOTATIONS

	/**
	 * 扫描类上的注解，含有 JvmAbi.REPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION 注解时返回 true
	 */
	fun hasMarkerAnnotation(klass: KotlinJvmBinaryClass) =
		Ref.BooleanRef().also { ref -> klass.loadClassAnnotations(AnnotationScanner(ref), null) }.element

	/**
	 * 配合 [KotlinJvmBinaryClass.loadClassAnnotations] 扫描类注解的访问器
	 */
	private class AnnotationScanner(private val ref: Ref.BooleanRef) : KotlinJvmBinaryClass.AnnotationVisitor {
		// 扫描是否有特定注解，找到即 true
		override fun visitAnnotation(classId: ClassId, source: SourceElement): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
			if (classId == JvmAbi.INSTANCE.getREPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION())
				ref.element = true
			// Returning null skips the annotation's arguments, since only its ClassId matters
			// here.
			return null
		}

		/**
		 * Nothing to finish: the result is already stored in ref.
		 */
		override fun visitEnd() {
		}
	}
}
