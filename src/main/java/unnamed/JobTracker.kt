package unnamed

import kotlinx.coroutines.Job
import java.util.Collections

/** Keeps the coroutine jobs handed to it until each one completes. */
object JobTracker {
    private val jobs: MutableSet<Job> = Collections.synchronizedSet(HashSet())

    fun track(job: Job) {
        jobs.add(job)
        job.invokeOnCompletion { jobs.remove(job) }
    }
}
