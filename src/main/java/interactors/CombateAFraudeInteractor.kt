package interactors

import continuation.TaskHandler

/** The CAF screen's interactor; ApiPresenter kind 1 reads its first slot as a TaskHandler. */
class CombateAFraudeInteractor(kind: Int) : TaskHandler(kind)
