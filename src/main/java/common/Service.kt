package common

/** What MainPresenter.getInstance hands its helpers. */
interface Service
