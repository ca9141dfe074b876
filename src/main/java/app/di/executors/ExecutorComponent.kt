/*
 * Supplies one of four executors from a dependency container, each wrapped by ExecutorWrapper,
 * with the constructor's kind number choosing which qualified Executor binding create looks up.
 * The companion holds one shared instance per kind for callers to use.
 */
package app.di.executors

import app.common.KmlDocument
import app.components.DependencyFactory
import app.components.QualifiedType
import app.dispatch.ExecutorWrapper
import app.qualifiers.BackgroundQualifier
import app.qualifiers.BlockingQualifier
import app.qualifiers.LightweightQualifier
import app.qualifiers.UiThreadQualifier
import java.util.concurrent.Executor

class ExecutorComponent(@JvmField val kind: Int) : DependencyFactory {

    /**
     * create looks up a QualifiedType made of a qualifier class plus Executor and casts the result
     * to Executor; kinds 0, 1 and 2 map to background, lightweight and blocking, and any other
     * value falls to UiThreadQualifier, so uiExecutor's 3 behaves like 7 or -1.
     */
    override fun create(container: KmlDocument): Any =
        when (kind) {
            0 -> ExecutorWrapper.wrap(container.get(QualifiedType(BackgroundQualifier::class.java, Executor::class.java)) as Executor)
            1 -> ExecutorWrapper.wrap(container.get(QualifiedType(LightweightQualifier::class.java, Executor::class.java)) as Executor)
            2 -> ExecutorWrapper.wrap(container.get(QualifiedType(BlockingQualifier::class.java, Executor::class.java)) as Executor)
            else -> ExecutorWrapper.wrap(container.get(QualifiedType(UiThreadQualifier::class.java, Executor::class.java)) as Executor)
        }

    companion object {
        @JvmField val backgroundExecutor = ExecutorComponent(0)
        @JvmField val lightweightExecutor = ExecutorComponent(1)
        @JvmField val blockingExecutor = ExecutorComponent(2)
        @JvmField val uiExecutor = ExecutorComponent(3)
    }
}
