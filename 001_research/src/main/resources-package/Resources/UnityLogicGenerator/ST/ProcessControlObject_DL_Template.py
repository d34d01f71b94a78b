import UnityLogic


class ProcessControlObject_DL_Template(UnityLogic.SectionTemplate):
    section = "DL"
    language = "ST"
