package app.reflect

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.c1_2
import kotlin.reflect.jvm.internal.impl.load.java.f0
import kotlin.reflect.jvm.internal.impl.load.java.g0_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.w_2
import kotlin.reflect.jvm.internal.impl.name.b_2

object AnnotationRegistry {
	// 一组注解的 ClassId
	val METADATA_ANNOTATIONS: Set<b_2>
	// Repeatable 注解的 ClassId
	val REPEATABLE_ANNOTATION: b_2

	init {
		METADATA_ANNOTATIONS = listOf(
			g0_2.a,
			g0_2.l,
			g0_2.m,
			g0_2.d_3,
			g0_2.f,
			g0_2.i
		).mapTo(LinkedHashSet<b_2>(), b_2.d::c)
		REPEATABLE_ANNOTATION = b_2.d.c(g0_2.j)
	}

	fun getRepeatableAnnotationId() = REPEATABLE_ANNOTATION
	fun getMetadataAnnotations() = METADATA_ANNOTATIONS

	/**
	 * 扫描类上的注解，含有 f0.a.a() 对应的注解时返回 true
	 */
	fun hasMarkerAnnotation(klass: w_2) =
		Ref.BooleanRef().also { ref -> klass.d(AnnotationScanner(ref), null) }.element

	/**
	 * 配合 [w_2.d] 扫描类注解的访问器
	 */
	private class AnnotationScanner(private val ref: Ref.BooleanRef) : w_2.c_2 {
		// 扫描是否有特定注解，找到即 true
		override fun b(classId: b_2, source: c1_2): w_2.a_2? {
			if (classId == f0.a.a())
				ref.element = true
			return null
		}

		override fun visitEnd() {
		}
	}
}
